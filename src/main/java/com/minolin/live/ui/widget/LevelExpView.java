/*
 * Shows a level row with a level icon, an experience bar, a preview bar and a line of text about
 * the experience still needed. getLevelExpInfo fetches level data through the user core and passes
 * a successful result to setLevelExpInfo, which stores the thresholds and sizes the bar against
 * the width of fl_exp. addGold then grows the bar locally, and setExpPreview sizes the preview bar
 * and text for a pending amount, both from the stored totals. setLevelExpInfo needs a measured
 * layout: before measuring, maxProgressWidth is 0 and every bar gets zero width.
 */
package com.minolin.live.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hjq.language.MultiLanguages;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.minolin.core.Constants;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.LevelExpInfo;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.utils.FormatUtils;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.JumpUtils;
import com.minolin.live.utils.StringResUtil;

import app.urls.WebUrls;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class LevelExpView extends ConstraintLayout {
    private ImageView levelIv;
    private View flExp;
    private View expPreviewBar;
    private View expProgBar;
    private TextView expTv;
    /**
     * 经验条可达到的最大宽度
     */
    private int maxProgressWidth;
    /**
     * 经验条最小宽度
     */
    private int minProgressWidth = DensityUtil.dp2px(12);
    /**
     * 幸运礼物金币1金币的经验
     */
    private double luckGiftGoldProportion;
    /**
     * 豪华礼物金币1金币的经验
     */
    private double svipGiftGoldProportion;
    /**
     * 当前等级的最大用户经验值
     */
    private long rightGoldNum;
    /**
     * 当前等级的用户经验值
     */
    private long curLevelUserGoldNum;

    /**
     * The level number shown in the preview text: the current level plus one, or the current level
     * itself at max level.
     */
    private int nextLevelSeq;

    /**
     * When true, the main bar is drawn full and the preview bar is collapsed to zero width.
     */
    private boolean maxLevel;

    /**
     * Read once in initView, and it only decides the argument order in setExpPreview.
     */
    private boolean arabicLanguage;// 阿拉伯语

    private ViewGroup rootView;

    public LevelExpView(Context context) {
        super(context);
        initView(context);
    }

    public LevelExpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LevelExpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        arabicLanguage = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(getContext()), Constants.LANG_AR);
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.level_exp_view, this, true);
        // This replaces the params of this view with match_parent by 50 dp, because the inflated
        // root is the view itself (attachToRoot is true).
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(50));
        rootView.setLayoutParams(layoutParams);

        levelIv = rootView.findViewById(R.id.iv_level);
        flExp = rootView.findViewById(R.id.fl_exp);
        expPreviewBar = rootView.findViewById(R.id.exp_prog_preview);
        expProgBar = rootView.findViewById(R.id.exp_prog);
        expTv = rootView.findViewById(R.id.tv_exp);
        rootView.findViewById(R.id.tv_reward).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the level reward page through a web/uri route with fixed from, type and
                // sizeType parameters.
                JumpUtils.jumpByUrl(context, String.format("web/uri?uri=%s?from=2&type=5&sizeType=2", WebUrls.LEVEL_REWARD));
            }
        });
    }

    /**
     * 添加了 gold 数目的黄金
     */
    public void addGold(long gold) {
        // The bar only moves while the total stays below the threshold. A gain that would reach or
        // pass rightGoldNum, or a rightGoldNum of 0, leaves both the bar and curLevelUserGoldNum
        // unchanged. Example: width 300, threshold 1000, current 400, gold 100 gives 500/1000*300
        // = 150 px.
        if (expProgBar != null && rightGoldNum > 0 && curLevelUserGoldNum + gold < rightGoldNum) {// 如果没升级
            curLevelUserGoldNum = curLevelUserGoldNum + gold;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) expProgBar.getLayoutParams();
            layoutParams.width = (int) Math.round(maxProgressWidth * ((double) curLevelUserGoldNum / rightGoldNum));
            // A width above 0 but below 12 dp is raised to 12 dp so a small amount stays visible,
            // while a width of 0 stays 0. At max level, or beyond the track, the bar is capped at
            // maxProgressWidth.
            if (layoutParams.width > 0 && layoutParams.width < minProgressWidth) {
                layoutParams.width = minProgressWidth;
            } else if (maxLevel || layoutParams.width > maxProgressWidth) {
                layoutParams.width = maxProgressWidth;
            }
            expProgBar.setLayoutParams(layoutParams);
        }
    }

    public void setLevelExpInfo(LevelExpInfo levelExpInfo) {
        if (levelExpInfo != null && levelIv != null) {
            luckGiftGoldProportion = levelExpInfo.getLuckGiftGoldProportion();
            svipGiftGoldProportion = levelExpInfo.getSvipGiftGoldProportion();
            rightGoldNum = levelExpInfo.getRightGoldNum();
            curLevelUserGoldNum = levelExpInfo.getCurLevelUserGoldNum();
            maxLevel = levelExpInfo.isMaxLevel();
            if (maxLevel) {
                nextLevelSeq = levelExpInfo.getLevelSeq();
            } else {
                nextLevelSeq = levelExpInfo.getLevelSeq() + 1;
            }
            if (!TextUtils.isEmpty(levelExpInfo.getLevelPic())) {
                ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), levelExpInfo.getLevelPic(), levelIv);
            } else {
                levelIv.setImageResource(R.drawable.ic_level_0);
            }
            maxProgressWidth = flExp.getMeasuredWidth();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) expProgBar.getLayoutParams();
            // The percent is used as a fraction of the track width, so 0.25 on a 300 px track
            // gives 75 px. Values above 1 are capped by the check below.
            layoutParams.width = (int) Math.round(maxProgressWidth * levelExpInfo.getLevelPercent());
            if (layoutParams.width > 0 && layoutParams.width < minProgressWidth) {
                layoutParams.width = minProgressWidth;
            } else if (maxLevel || layoutParams.width > maxProgressWidth) {
                layoutParams.width = maxProgressWidth;
            }
            expProgBar.setLayoutParams(layoutParams);
        }
    }

    public void getLevelExpInfo() {
        // Errors are only printed, and an unsuccessful result is ignored, so the previously shown
        // values stay on screen.
        CoreDispatcher.getCore(IUserCore.class).getLevelExpInfo(new RxNetClient.ResponseCallback<ServiceResult<LevelExpInfo>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ServiceResult serviceResult) {
                if (serviceResult != null && serviceResult.isSuccess()) {
                    setLevelExpInfo((LevelExpInfo) serviceResult.getData());
                }
            }
        });
    }

    /**
     * 返回幸运礼物经验是多少金币
     */
    public double getLuckGiftGoldProportion() {
        // Falls back to 0.1 when no positive value has been loaded, which includes every call
        // before setLevelExpInfo.
        if (luckGiftGoldProportion > 0) {
            return luckGiftGoldProportion;
        }
        return 0.1;
    }

    /**
     * 返回豪华礼物经验是多少金币
     */
    public double getSvipGiftGoldProportion() {
        // Falls back to 1.02 when no positive value has been loaded.
        if (svipGiftGoldProportion > 0) {
            return svipGiftGoldProportion;
        }
        return 1.02;
    }

    /**
     * 设置经验预览
     */
    public void setExpPreview(double previewGold) {
        if (expTv != null) {
            // Experience still needed for the next level, clamped at 0 so that a current value
            // above the threshold never shows a negative number.
            long needGold = rightGoldNum - curLevelUserGoldNum;
            if (needGold < 0) {
                needGold = 0;
            }
            // English symbols keep '.' as the decimal separator in every locale. "0.#" drops a
            // trailing zero: 12.0 gives "12" and 0.5 gives "0.5".
            DecimalFormat df = new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
            String formatPreviewGold = df.format(previewGold);
            if (maxLevel) {
                expTv.setText(" +" + formatPreviewGold + " EXP(" + BasicConfig.INSTANCE.getAppContext().getString(R.string.reached_the_highest_level) + ")");
            } else if (arabicLanguage) {
                expTv.setText(String.format(StringResUtil.getPrintfString(R.string.level_exp_preview), nextLevelSeq, FormatUtils.formatCount(needGold), formatPreviewGold));
            } else {
                expTv.setText(String.format(StringResUtil.getPrintfString(R.string.level_exp_preview), formatPreviewGold, nextLevelSeq, FormatUtils.formatCount(needGold)));
            }
            // Skipped when rightGoldNum is 0, so the ratio below never divides by zero.
            if (rightGoldNum > 0) {
                // 设置进度条
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) expPreviewBar.getLayoutParams();
                // Example: current 400, preview 50.5, threshold 1000, width 300 gives
                // 450.5/1000*300 = 135.15, which rounds to 135 px. Unlike addGold, a preview past
                // the threshold is still drawn and is capped at full width.
                layoutParams.width = (int) Math.round(maxProgressWidth * ((curLevelUserGoldNum + previewGold) / rightGoldNum));
                if (layoutParams.width > 0 && layoutParams.width < minProgressWidth) {
                    layoutParams.width = minProgressWidth;
                } else if (layoutParams.width > maxProgressWidth) {
                    layoutParams.width = maxProgressWidth;
                }
                // At max level the preview bar is hidden by setting its width to zero after the
                // clamps.
                if (maxLevel) {
                    layoutParams.width = 0;
                }
                expPreviewBar.setLayoutParams(layoutParams);
            }
        }
    }
}
