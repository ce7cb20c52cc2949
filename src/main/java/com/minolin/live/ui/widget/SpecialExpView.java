/*
 * Panel bar for the signed-in user's special relationship: two avatars, a relation badge, and a
 * progress bar with a value text. getSpecialInfo loads the pair whose id is in the shared static
 * SpecialModel.curCpId, or the server's top pair when that is 0, and every successful load ends in
 * setSpecialInfo, which writes curCpId back. Tapping the avatar area fetches the user's pairs into
 * a drop-down popup; choosing a row sets curCpId and reloads that pair, and tapping the bar opens
 * the relationship web page. onSpecialInfoUpdate lets pushed updates redraw the bar when they
 * concern the current user and the shown pair.
 */
package com.minolin.live.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.special.bean.DetailSpecialInfo;
import com.minolin.core.special.bean.SimpleSpecialInfo;
import com.minolin.core.special.model.SpecialModel;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.ui.common.widget.CircleImageView;
import com.minolin.live.ui.web.CommonWebViewActivity;
import com.minolin.live.utils.ImageLoader;
import app.urls.WebUrls;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * 特别关系进度View
 */
public class SpecialExpView extends ConstraintLayout implements View.OnClickListener {
    private ViewGroup root;
    private View progressBgView;
    private ImageView progressImage;
    private TextView progressText;
    private ImageView specialImage;
    private View specialHeadLayout;
    private CircleImageView leftUserHead;
    private CircleImageView rightUserHead;
    private ImageView downArrow;
    /**
     * Fallback bar width in pixels, replaced by the background's measured width once the
     * background has been laid out.
     */
    private int progressWidth = DensityUtil.dp2px(144.0F);

    /**
     * Relation type of the pair last shown, sent as the tab parameter when the web page opens.
     */
    private int relationType;

    public SpecialExpView(Context context) {
        super(context);
        initView(context);
    }

    public SpecialExpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SpecialExpView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private PopupWindow cpListPopup;
    private SpecialAdapter specialAdapter;

    /**
     * Both values come from the last setSpecialInfo: levelValue floored at 0, nextLevelValue
     * rounded and floored at 0.
     */
    private double levelValue;
    private long nextLevelValue;
    private DecimalFormat decimalFormat;

    /**
     * Loads one pair by id; an unsuccessful reply clears curCpId and falls back to the top pair,
     * while an error only logs and leaves the bar as it was.
     */
    private void loadSpecialById(long cpId) {
        SpecialModel.getInstance().getPanelSpecialById(cpId, new RxNetClient.ResponseCallback<ServiceResult<DetailSpecialInfo>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ServiceResult response) {
                if (response != null && response.isSuccess()) {
                    setSpecialInfo((DetailSpecialInfo) response.getData());
                } else {
                    SpecialModel.curCpId = 0L;
                    getTopSpecialInfo();
                }
            }
        });
    }

    private void initView(Context context) {
        // Formats with at most two decimals and English symbols, so the decimal point is always a
        // dot whatever the device locale.
        decimalFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        // With attachToRoot true, inflate returns this view, so root is the SpecialExpView itself
        // and the next lines give it a match-parent by 50 dp size.
        root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.special_exp_view, this, true);
        LayoutParams rootLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(50.0F));
        root.setLayoutParams(rootLayoutParams);
        progressBgView = root.findViewById(R.id.iv_bg_progress);
        progressImage = root.findViewById(R.id.iv_progress);
        progressText = root.findViewById(R.id.tv_progress);
        specialImage = root.findViewById(R.id.iv_special);
        specialHeadLayout = root.findViewById(R.id.fl_special_head);
        leftUserHead = root.findViewById(R.id.left_user_head);
        rightUserHead = root.findViewById(R.id.right_user_head);
        downArrow = root.findViewById(R.id.iv_down);
        // The left avatar starts as the cached login user's picture; setSpecialInfo later replaces
        // it with the pair's left user.
        UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        if (userInfo != null) {
            ImageLoader.loadAvatar(context, userInfo.getAvatar(), leftUserHead);
        }

        // 初始化 PopupWindow 中的 RecyclerView 和 Adapter
        View dialogCpListView = LayoutInflater.from(context).inflate(R.layout.dialog_cp_list, null);
        RecyclerView cpList = dialogCpListView.findViewById(R.id.cp_list);
        cpList.setLayoutManager(new LinearLayoutManager(context));
        specialAdapter = new SpecialAdapter();
        cpList.setAdapter(specialAdapter);
        specialAdapter.setOnItemClickListener(this::onCpItemClick);
        // 创建 PopupWindow
        int popupWidth = DensityUtil.dp2px(78.0F);
        cpListPopup = new PopupWindow(dialogCpListView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Every close path resets the arrow that getPanelSpecialList flips.
        cpListPopup.setOnDismissListener(this::onPopupDismiss);
        // A tap on the list's own background closes the popup too.
        dialogCpListView.setOnClickListener(this::onCpListClick);

        // Bar background, fill and text share one click path to the web page; the avatar frame
        // opens the pair list.
        progressBgView.setOnClickListener(this);
        progressImage.setOnClickListener(this);
        progressText.setOnClickListener(this);
        specialHeadLayout.setOnClickListener(this);
    }

    /**
     * Makes the chosen pair current before loading it, so a failed load resets curCpId to 0 and
     * shows the top pair instead.
     */
    private void onCpItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position < specialAdapter.getItemCount()) {
            SimpleSpecialInfo item = specialAdapter.getItem(position);
            if (item != null) {
                SpecialModel.curCpId = item.getCpId();
                loadSpecialById(item.getCpId());
                cpListPopup.dismiss();
                downArrow.setScaleY(1f);
            }
        }
    }

    private void onPopupDismiss() {
        downArrow.setScaleY(1f);
    }

    private void onCpListClick(View view) {
        cpListPopup.dismiss();
        downArrow.setScaleY(1f);
    }

    /**
     * Fetches the list on each avatar tap and only then shows the popup; on an error, an
     * unsuccessful reply or null data nothing opens, but an empty list still opens an empty popup.
     */
    private void getPanelSpecialList() {
        SpecialModel.getInstance().getPanelSpecialList(new RxNetClient.ResponseCallback<ServiceResult<List<SimpleSpecialInfo>>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ServiceResult response) {
                if (response != null && response.isSuccess() && response.getData() != null) {
                    if(cpListPopup!=null) {
                        specialAdapter.setNewData((List<SimpleSpecialInfo>) response.getData());
                        // 显示 PopupWindow
                        cpListPopup.showAsDropDown(specialHeadLayout, 0, DensityUtil.dp2px(0.0F), Gravity.TOP);
                        // A Y scale of -1 turns the arrow upside down while the popup is open.
                        downArrow.setScaleY(-1f);
                    }
                }
            }
        });
    }

    /**
     * Loads the server's chosen pair; an unsuccessful reply shows the empty state through
     * setSpecialInfo(null), while an error only logs.
     */
    private void getTopSpecialInfo() {
        SpecialModel.getInstance().getPanelTopSpecial(new RxNetClient.ResponseCallback<ServiceResult<DetailSpecialInfo>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ServiceResult response) {
                if (response != null && response.isSuccess()) {
                    setSpecialInfo((DetailSpecialInfo) response.getData());
                } else {
                    setSpecialInfo(null);
                }
            }
        });
    }

    /**
     * Redraws the whole bar from one pair; a null pair shows the empty state in the else branch.
     */
    private void setSpecialInfo(DetailSpecialInfo specialInfo) {
        if (specialInfo != null && progressBgView != null) {
            // Writes the shown pair's id to the shared curCpId, so later refreshes and pushed
            // updates follow this pair.
            SpecialModel.curCpId = specialInfo.getCpId();
            relationType = specialInfo.getRelationType();
            // Types 1 to 4 each pick a badge and a matching bar image; any other type hides both.
            switch (specialInfo.getRelationType()) {
                default:
                    specialImage.setVisibility(GONE);
                    progressImage.setVisibility(GONE);
                    break;
                case 1:
                    specialImage.setImageResource(R.drawable.ic_soulmate);
                    specialImage.setVisibility(VISIBLE);
                    progressImage.setImageResource(R.drawable.soulmate_progress);
                    progressImage.setVisibility(VISIBLE);
                    break;
                case 2:
                    specialImage.setImageResource(R.drawable.ic_bff);
                    specialImage.setVisibility(VISIBLE);
                    progressImage.setImageResource(R.drawable.bff_progress);
                    progressImage.setVisibility(VISIBLE);
                    break;
                case 3:
                    specialImage.setImageResource(R.drawable.ic_bestie);
                    specialImage.setVisibility(VISIBLE);
                    progressImage.setImageResource(R.drawable.bestie_progress);
                    progressImage.setVisibility(VISIBLE);
                    break;
                case 4:
                    specialImage.setImageResource(R.drawable.ic_buddy);
                    specialImage.setVisibility(VISIBLE);
                    progressImage.setImageResource(R.drawable.buddy_progress);
                    progressImage.setVisibility(VISIBLE);
                    break;
            }
            // Negative values count as 0, and the next value is rounded to a whole number.
            levelValue = specialInfo.getCurLevelValue() < 0 ? 0L : specialInfo.getCurLevelValue();
            nextLevelValue = specialInfo.getNextLevelNeedValue() < 0 ? 0L : Math.round(specialInfo.getNextLevelNeedValue());
            String curValue = decimalFormat.format(levelValue);
            // Example: current 12.5 and next 50 shows 12.5/50; once current reaches next,
            // including both at 0, only the current value shows.
            if (levelValue >= nextLevelValue) {
                progressText.setText(curValue);
            } else {
                progressText.setText(curValue + "/" + nextLevelValue);
            }
            // Before the background is laid out its measured width is 0, so the previous width is
            // kept.
            if (progressBgView.getMeasuredWidth() > 0) {
                progressWidth = progressBgView.getMeasuredWidth();
            }
            LayoutParams progressLayoutParams = (LayoutParams) progressImage.getLayoutParams();
            if (levelValue >= nextLevelValue) {
                // A full bar is drawn 2 dp narrower than the background.
                progressLayoutParams.width = progressWidth - DensityUtil.dp2px(2.0F);
            } else if (nextLevelValue > 0) {
                // Example: 25 of 100 on a 432 px background gives 0.25 * 432 = 108 px; levelValue
                // is a double, so the division is not truncated to 0.
                progressLayoutParams.width = (int) (levelValue / nextLevelValue * progressWidth);
            }
            progressImage.setLayoutParams(progressLayoutParams);

            // Each avatar is replaced only when the pair has that user; without a right user the
            // previous right image stays and both borders switch to the second colour.
            if (specialInfo.getLeftUser() != null) {
                ImageLoader.loadImageNoCache(specialInfo.getLeftUser().getAvatar(), leftUserHead);
            }
            if (specialInfo.getRightUser() != null) {
                ImageLoader.loadImageNoCache(specialInfo.getRightUser().getAvatar(), rightUserHead);
                leftUserHead.setBorderColor(Color.parseColor("#EC9B00"));
                rightUserHead.setBorderColor(Color.parseColor("#EC9B00"));
            } else {
                leftUserHead.setBorderColor(Color.parseColor("#999999"));
                rightUserHead.setBorderColor(Color.parseColor("#999999"));
            }
        } else {
            // Empty state: badge and fill hidden, text 0, default right avatar; curCpId, the left
            // avatar, the borders and the bar width keep their earlier values.
            specialImage.setVisibility(GONE);
            progressImage.setVisibility(GONE);
            progressText.setText("0");
            rightUserHead.setImageResource(R.drawable.special_default_head);
        }


    }


    public void clearSpecialInfo() {
    }

    /**
     * Applies a pushed pair only when both users are present, one of them is the signed-in user,
     * and either no pair is current or it is the current one; anything else is dropped.
     */
    public void onSpecialInfoUpdate(DetailSpecialInfo specialInfo) {
        if (specialInfo == null) return;
        if (specialInfo.getLeftUser() == null || specialInfo.getRightUser() == null) return;
        if (specialInfo.getLeftUser().getUid() != CoreManager.getCore(IAuthCore.class).getCurrentUid()
                && specialInfo.getRightUser().getUid() != CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
            return;
        }
        if (SpecialModel.curCpId == 0 || SpecialModel.curCpId == specialInfo.getCpId()) {
            setSpecialInfo(specialInfo);
        }

    }

    /**
     * Refresh entry point: reloads the current pair by id, or the top pair when curCpId is 0 or
     * less.
     */
    public void getSpecialInfo() {
        if (SpecialModel.curCpId > 0) {
            loadSpecialById(SpecialModel.curCpId);
        } else {
            getTopSpecialInfo();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_special_head:
                getPanelSpecialList();
                break;
            case R.id.iv_bg_progress:
            case R.id.iv_progress:
            case R.id.tv_progress:
                // With a pair current, the page opens on that relation's tab, using relationType
                // from the last successful setSpecialInfo.
                if (SpecialModel.curCpId > 0) {
                    CommonWebViewActivity.start(getContext(), WebUrls.RELATIONSHIP + "?queryUid=" + CoreManager.getCore(IAuthCore.class).getCurrentUid()+"&tab="+relationType);
                } else {
                    CommonWebViewActivity.start(getContext(), WebUrls.RELATIONSHIP + "?queryUid=" + CoreManager.getCore(IAuthCore.class).getCurrentUid());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rows of the pair list: two avatars and a badge chosen by relation type with the same mapping
     * as setSpecialInfo; unknown types clear the badge so a recycled row never keeps an old one.
     */
    public static class SpecialAdapter extends BaseQuickAdapter<SimpleSpecialInfo, BaseViewHolder> {
        public SpecialAdapter() {
            super(R.layout.item_special_head);
        }

        @Override
        protected void convert(BaseViewHolder helper, SimpleSpecialInfo item) {
            ImageView left_user_head = helper.getView(R.id.left_user_head);
            ImageView right_user_head = helper.getView(R.id.right_user_head);
            ImageView iv_special = helper.getView(R.id.iv_special);
            ImageLoader.loadImageNoCache(item.getLeftAvatar(), left_user_head);
            ImageLoader.loadImageNoCache(item.getRightAvatar(), right_user_head);
            switch (item.getRelationType()) {
                case 1:
                    iv_special.setImageResource(R.drawable.ic_soulmate);
                    break;
                case 2:
                    iv_special.setImageResource(R.drawable.ic_bff);
                    break;
                case 3:
                    iv_special.setImageResource(R.drawable.ic_bestie);
                    break;
                case 4:
                    iv_special.setImageResource(R.drawable.ic_buddy);
                    break;
                default:
                    iv_special.setImageDrawable(null);
                    break;
            }
        }
    }
}
