/*
 * Binds each FansInfo in the fans list into a fans_list_item row. The row has the same status
 * block, tag line, badge line and VIP text styling as the follow list, plus a follow button whose
 * icon depends on the item's like type. One flag, showAttention, drives three things: the follow
 * button, a selection check box and the nick width. Binding also writes back to the model, because
 * convert sets the item's fans flag from likeType every time it runs. Container and follow-button
 * clicks go to a FansActionListener, and pauseAnimation is re-read in convert and on reattach.
 */
package com.minolin.live.ui.message.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.minolin.core.user.bean.FansInfo;
import com.minolin.core.user.bean.RegionInfo;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.live.R;
import com.minolin.live.ui.widget.animgradienttextview.AnimatedGradientTextView;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.UserTagUtils;
import com.minolin.live.utils.VipResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FansViewAdapter extends BaseQuickAdapter<FansInfo, BaseViewHolder> {
    /**
     * Default true. False hides the follow button, shows the check box and widens the nick to
     * 130dp; it only affects rows bound after the change.
     */
    private boolean showAttention = true;
    private boolean showRedDot = true;
    private FansActionListener listener;
    /**
     * Read on each bind and reattach, not observed. True pauses both gradient text views and
     * passes false as the last loadImage argument.
     */
    public boolean pauseAnimation = false;

    public FansViewAdapter(List<FansInfo> data) {
        super(R.layout.fans_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FansInfo data) {
        if (data == null) {
            return;
        }
        View avatarContainer = helper.getView(R.id.fl_avatar);
        ImageView avatar = helper.getView(R.id.avatar);
        ImageView imgLiveStatus = helper.getView(R.id.live_animation);
        View llLive = helper.getView(R.id.ll_live_status);
        TextView tvStatus = helper.getView(R.id.tv_status);
        // The red dot needs both this adapter's flag and the item's new flag.
        helper.getView(R.id.red_dot).setVisibility(showRedDot && data.isNewFlag() ? View.VISIBLE : View.GONE);

        // In-room takes precedence over isValid, so a valid user in a room gets the live styling.
        if (data.getUserInRoom() != null) {
            // 直播中：描边 + 背景动画
            avatarContainer.setBackgroundResource(R.drawable.bg_avatar_border);
            llLive.setBackgroundResource(R.drawable.bg_live_status);
            imgLiveStatus.setBackgroundResource(R.drawable.attention_live_anim);
            imgLiveStatus.setVisibility(View.VISIBLE);
            // The cast requires attention_live_anim to be an animation-list drawable. Starting it
            // on every bind restarts the animation on reused rows.
            AnimationDrawable animDrawable = (AnimationDrawable) imgLiveStatus.getBackground();
            animDrawable.start();
            tvStatus.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.live));
            tvStatus.setVisibility(View.VISIBLE);
        } else if (data.isValid()) {
            // 在线：描边 + "在线"状态标签
            avatarContainer.setBackgroundResource(R.drawable.avatar_online_border);
            llLive.setBackgroundResource(R.drawable.bg_online_status);
            // Clearing to 0 removes a live animation left on this reused view by an earlier bind.
            imgLiveStatus.setBackgroundResource(0);
            imgLiveStatus.setVisibility(View.GONE);
            tvStatus.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.online));
            tvStatus.setVisibility(View.VISIBLE);
        } else {
            // 离线：隐藏所有状态元素
            avatarContainer.setBackgroundResource(0);
            llLive.setBackgroundResource(0);
            imgLiveStatus.setBackgroundResource(0);
            imgLiveStatus.setVisibility(View.GONE);
            tvStatus.setVisibility(View.GONE);
        }

        // Registered again on every bind so the lambdas capture this item, not one from an earlier
        // use of the holder.
        helper.setOnClickListener(R.id.container, v -> onContainerClick(helper, data, v))
                .setOnClickListener(R.id.iv_attention, v -> onAttentionClick(data, v));

        ImageView attentionImage = helper.getView(R.id.iv_attention);
        // Visibility follows showAttention alone. The icon below is still set while hidden, and
        // the fans flag is still written.
        attentionImage.setVisibility(showAttention ? View.VISIBLE : View.GONE);
        // likeType 2 shows the star mark, 1 the follow selector in selected state, and any other
        // value the selector unselected. Example: likeType 1 or 2 sets fans true, while 0 or 3
        // sets it false.
        if (data.getLikeType() == 2) {
            attentionImage.setImageResource(R.drawable.btn_star_mark);
            data.setFans(true);
        } else if (data.getLikeType() == 1) {
            // The selected state is set explicitly because a reused view may still carry the state
            // from a row with a different likeType.
            attentionImage.setImageResource(R.drawable.selector_attention_btn);
            attentionImage.setSelected(true);
            data.setFans(true);
        } else {
            attentionImage.setImageResource(R.drawable.selector_attention_btn);
            attentionImage.setSelected(false);
            data.setFans(false);
        }

        // 多选状态：右侧复选框
        if (showAttention) {
            helper.setGone(R.id.iv_check, false);
        } else {
            helper.setGone(R.id.iv_check, true);
            helper.getView(R.id.iv_check).setSelected(data.isSelected());
        }

        // 用户标签（性别／国家／SV／等级）
        List<String> leftTagTypeList = new ArrayList<>();
        leftTagTypeList.add("gender");
        leftTagTypeList.add("country");
        if (!TextUtils.isEmpty(data.getSvipIcon())) {
            leftTagTypeList.add("sv");
        }
        leftTagTypeList.add("level");
        HashMap<String, Object> leftTagDataMap = new HashMap<>();
        leftTagDataMap.put("gender", data.getGender());
        UserTagUtils.CountryTagInfo countryTagInfo = new UserTagUtils.CountryTagInfo();
        countryTagInfo.region = new RegionInfo();
        countryTagInfo.region.setImgFileUrl(data.getCountryIcon());
        // Sizes are converted from dp on every bind: country 22x22, SV 18x18, level 33x15.
        countryTagInfo.width = DensityUtil.dp2px(22.0F);
        countryTagInfo.height = DensityUtil.dp2px(22.0F);
        leftTagDataMap.put("country", countryTagInfo);
        if (!TextUtils.isEmpty(data.getSvipIcon())) {
            UserTagUtils.SvTagInfo svTagInfo = new UserTagUtils.SvTagInfo();
            svTagInfo.svType = data.getSvipLevel();
            svTagInfo.svUrl = data.getSvipIcon();
            svTagInfo.width = DensityUtil.dp2px(18.0F);
            svTagInfo.height = DensityUtil.dp2px(18.0F);
            leftTagDataMap.put("sv", svTagInfo);
        }
        UserTagUtils.LevelTagInfo levelTagInfo = new UserTagUtils.LevelTagInfo();
        levelTagInfo.items = new ArrayList<>();
        // Experience level picture first, then charm level picture.
        levelTagInfo.items.add(data.getExperLevelPic());
        levelTagInfo.items.add(data.getCharmLevelPic());
        levelTagInfo.width = DensityUtil.dp2px(33.0F);
        levelTagInfo.height = DensityUtil.dp2px(15.0F);
        leftTagDataMap.put("level", levelTagInfo);
        TextView tvIcon = helper.getView(R.id.tv_icon);
        tvIcon.setText(UserTagUtils.appendUserTags(tvIcon, new SpannableStringBuilder(), leftTagTypeList, leftTagDataMap));

        // 勋章
        List<String> badgeTagTypeList = new ArrayList<>();
        badgeTagTypeList.add("badge");
        HashMap<String, Object> badgeTagDataMap = new HashMap<>();
        UserTagUtils.BadgeTagInfo badgeTagInfo = new UserTagUtils.BadgeTagInfo();
        badgeTagInfo.medals = data.getMedalList();
        badgeTagInfo.width = DensityUtil.dp2px(22.0F);
        badgeTagInfo.height = DensityUtil.dp2px(22.0F);
        badgeTagDataMap.put("badge", badgeTagInfo);
        TextView tvBadge = helper.getView(R.id.tv_badge);
        tvBadge.setText(UserTagUtils.appendUserTags(tvBadge, new SpannableStringBuilder(), badgeTagTypeList, badgeTagDataMap));
        tvBadge.setSelected(true);

        // VIP 昵称样式
        AnimatedGradientTextView userNameTextView = helper.getView(R.id.user_name);
        VipResourceUtils.applyVipNickStyle(userNameTextView, data.getVipInfo(), true, R.color.color_222222, data.getNick());
        if (showAttention) {
            // 显示关注按钮：操作图标会挤占空间
            userNameTextView.setMaxWidth(DensityUtil.dp2px(75.0F));
        } else {
            // 多选态：空间稍大
            userNameTextView.setMaxWidth(DensityUtil.dp2px(130.0F));
        }

        // The VIP icon shows only for non-null VIP info with a level above 0; anything else hides
        // it.
        if (data.getVipInfo() != null && data.getVipInfo().getVipLevel() > 0) {
            helper.setImageResource(R.id.iv_vip, VipResourceUtils.getVipIconRes(data.getVipInfo().getVipLevel()));
            helper.setGone(R.id.iv_vip, true);
        } else {
            helper.setGone(R.id.iv_vip, false);
        }

        AnimatedGradientTextView erbanNoTextView = helper.getView(R.id.erban_no);
        VipResourceUtils.applyVipTextStyle(erbanNoTextView, data.getPrettyNoLevel(), data.getVipInfo(), false, R.color.color_999999, data.getAppNoStr());

        // The paused path hands false to loadImage in place of the VIP-qualification result, along
        // with pausing both text animations.
        if (pauseAnimation) {
            // 暂停动画
            ImageLoader.loadImage(data.getAvatar(), avatar, false);
            userNameTextView.pauseAnimation();
            erbanNoTextView.pauseAnimation();
        } else {
            ImageLoader.loadImage(data.getAvatar(), avatar, VipResourceUtils.isVipQualified(data.getVipInfo()));
            userNameTextView.resumeAnimation();
            erbanNoTextView.resumeAnimation();
        }
    }

    private void onAttentionClick(FansInfo data, View view) {
        if (listener != null) {
            listener.onAttentionClick(data);
        }
    }

    /**
     * The position is read when the click happens, from the latest layout pass, so it can differ
     * from the index at bind time.
     */
    private void onContainerClick(BaseViewHolder helper, FansInfo data, View view) {
        if (listener != null) {
            listener.onContainerClick(helper.getLayoutPosition(), data);
        }
    }

    public void setListener(FansActionListener listener) {
        this.listener = listener;
    }

    /**
     * Visible rows keep their button or check box until rebound, for example after
     * notifyDataSetChanged.
     */
    public void setShowAttention(boolean showAttention) {
        this.showAttention = showAttention;
    }

    public void setShowRedDot(boolean showRedDot) {
        this.showRedDot = showRedDot;
    }

    public interface FansActionListener {
        void onAttentionClick(FansInfo data);
        void onContainerClick(int position, FansInfo data);
    }

    /**
     * A holder reattached from the view cache may skip convert. Reapplying the flag here keeps its
     * text animations matched to pauseAnimation.
     */
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        AnimatedGradientTextView userNameTextView = holder.getView(R.id.user_name);
        AnimatedGradientTextView erbanNoTextView = holder.getView(R.id.erban_no);
        if (null != userNameTextView) {
            if (pauseAnimation) {
                userNameTextView.pauseAnimation();
                erbanNoTextView.pauseAnimation();
            } else {
                userNameTextView.resumeAnimation();
                erbanNoTextView.resumeAnimation();
            }
        }
    }
}
