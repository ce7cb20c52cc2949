/*
 * Inflates a 50-dp-high row showing a lucky-gift win as a multiplier line and a coin line, each
 * with its leading number highlighted. init finds the text views once; bindData fills both lines
 * and, when asked, switches the row to the multiple-gift look.
 */
package com.minolin.live.room.avroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hjq.language.MultiLanguages;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.minolin.core.Constants;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.live.R;
import com.minolin.live.utils.StringResUtil;

public class LuckyGiftWinItemView extends FrameLayout {
    private ViewGroup rootView;
    private TextView timesText;
    private TextView coinText;
    private TextView winText;
    private View bannerLayout;
    private boolean isArabic;  // 是否阿拉伯
    /**
     * One span instance shared by both lines; it colours the leading number of each.
     */
    private ForegroundColorSpan highlightSpan;

    public LuckyGiftWinItemView(Context context) {
        super(context);
        init(context);
    }

    public LuckyGiftWinItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LuckyGiftWinItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        isArabic = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(
                BasicConfig.INSTANCE.getAppContext()), Constants.LANG_AR);
        highlightSpan = new ForegroundColorSpan(Color.parseColor("#FFE467"));
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.lucky_gift_win_item_view, this, true);
        // The root fills the width and takes its height from DensityUtil.dp2px(50.0F).
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(50.0F));
        rootView.setLayoutParams(params2);
        this.bannerLayout = rootView.findViewById(R.id.ll_banner);
        this.coinText = rootView.findViewById(R.id.tv_coin);
        this.timesText = rootView.findViewById(R.id.tv_times);
        this.winText = rootView.findViewById(R.id.tv_win);
    }

    public void bindData(boolean isMultiple, long money, long proportion) {
        // 未初始化好，就不需要显示后面出现的banner
        if (this.coinText == null) {
            return;
        }

        // There is no else branch, so a row that is not a multiple-gift row keeps the backgrounds
        // and padding from the layout.
        if (isMultiple) {
            bannerLayout.setBackgroundResource(R.drawable.bg_multiple_gift_banner);
            bannerLayout.setPadding(0, 0, 0, 0);
            winText.setBackgroundResource(R.drawable.multiple_gift_bubble_small);
        }

        String times = proportion + "";
        String timesStr = StringResUtil.getFormattedString(R.string.times, times) + "!";
        SpannableStringBuilder ss = new SpannableStringBuilder(timesStr);
        // The highlight covers the first times.length() characters, so proportion 50 colours
        // characters 0–1; this relies on the formatted string beginning with the number.
        ss.setSpan(highlightSpan, 0, times.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        timesText.setText(ss);

        String coin = money + "";
        String coinString = coin + " " + BasicConfig.INSTANCE.getAppContext().getString(R.string.coins) + "!";
        SpannableStringBuilder coinSs = new SpannableStringBuilder(coinString);
        // For example, money 1200 gives "1200 " plus the coins label and "!", with characters 0–3
        // coloured.
        coinSs.setSpan(highlightSpan, 0, coin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        coinText.setText(coinSs);
    }

}
