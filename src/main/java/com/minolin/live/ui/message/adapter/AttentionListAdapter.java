/*
 * Binds each FansInfo in the follow list into an attention_item row. Each row gets a status block,
 * chosen as in-room first, then isValid, then neither. Action buttons depend on select mode and
 * fromRoom. Tag and badge lines are built as spans through UserTagUtils, and the nick and number
 * text get VIP styling with gradient animation. convert runs on every bind, so each branch sets or
 * clears every view it touches; otherwise a reused row would keep the previous user's border,
 * animation or buttons. Send, find and container clicks go to an AttentionActionListener, and the
 * public pauseAnimation flag is read both in convert and on reattach.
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

public class AttentionListAdapter extends BaseQuickAdapter<FansInfo, BaseViewHolder> {
    /**
     * Fixed at construction. Outside select mode, true shows the send button and hides find, and
     * it also caps the nick at 75dp.
     */
    private boolean fromRoom;
    /**
     * Default true. The red dot shows only when this is true and the item's new flag is also set.
     */
    private boolean showRedDot = true;
    private boolean selectMode = false;
    private AttentionActionListener listener;
    /**
     * Read at bind and reattach time, not observed, so a change reaches visible rows only after a
     * rebind or when they scroll back in. True pauses both gradient text views and passes false as
     * the last loadImage argument.
     */
    public boolean pauseAnimation = false;

    public AttentionListAdapter(List<FansInfo> data, boolean fromRoom) {
        super(R.layout.attention_item, data);
        this.fromRoom = fromRoom;
    }

    @Override
    protected void convert(BaseViewHolder helper, FansInfo data) {
        // A null item returns before touching any view, so the row keeps whatever it showed when
        // last bound.
        if (data == null) {
            return;
        }
        View avatarContainer = helper.getView(R.id.fl_avatar);
        ImageView imgLiveStatus = helper.getView(R.id.live_animation);
        View llLive = helper.getView(R.id.ll_live_status);
        TextView tvStatus = helper.getView(R.id.tv_status);
        helper.getView(R.id.red_dot).setVisibility(showRedDot && data.isNewFlag() ? View.VISIBLE : View.GONE);

        // Being in a room wins over isValid: a user who is both in a room and valid gets the live
        // styling, not the online one.
        if (data.getUserInRoom() != null) {
            // 直播中：描边 + 背景动画
            avatarContainer.setBackgroundResource(R.drawable.bg_avatar_border);
            llLive.setBackgroundResource(R.drawable.bg_live_status);
            imgLiveStatus.setBackgroundResource(R.drawable.attention_live_anim);
            imgLiveStatus.setVisibility(View.VISIBLE);
            // The cast requires attention_live_anim to resolve to an animation-list, otherwise it
            // throws ClassCastException. start runs on every bind so a reused row animates again.
            AnimationDrawable animDrawable = (AnimationDrawable) imgLiveStatus.getBackground();
            animDrawable.start();
            tvStatus.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.live));
            tvStatus.setVisibility(View.VISIBLE);
        } else if (data.isValid()) {


            avatarContainer.setBackgroundResource(R.drawable.avatar_online_border);
            // 在线：描边 + "在线"状态标签
            llLive.setBackgroundResource(R.drawable.bg_online_status);
            // Resource 0 removes the background, dropping the animation the live branch may have
            // set on this reused view.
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

        // 操作按钮：发送 / 查找（多选态时显示选择框）
        if (selectMode) {
            helper.setGone(R.id.tv_send, false);
            helper.setGone(R.id.iv_find, false);
            helper.setGone(R.id.iv_check, true);
            helper.getView(R.id.iv_check).setSelected(data.isSelected());
        } else {
            helper.setGone(R.id.iv_check, false);
            if (fromRoom) {
                helper.setGone(R.id.tv_send, true);
                helper.setGone(R.id.iv_find, false);
            } else {
                helper.setGone(R.id.tv_send, false);
                helper.setGone(R.id.iv_find, data.getUserInRoom() != null);
            }
        }

        // Listeners are registered again on every bind so each lambda captures the current item
        // rather than one from an earlier use of this holder.
        helper.setText(R.id.user_name, data.getNick())
                .setOnClickListener(R.id.tv_send, v -> onSendClick(data, v))
                .setOnClickListener(R.id.iv_find, v -> onFindClick(data, v))
                .setOnClickListener(R.id.container, v -> onContainerClick(helper, data, v));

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
        // The experience level picture is added first, then the charm level picture.
        levelTagInfo.items = new ArrayList<>();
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
        // Trace: an in-room user or a room context caps the nick at 75dp, matching the cases where
        // send or find can take space on the row; all other rows get 130dp.
        if (data.getUserInRoom() != null || fromRoom) {
            // 在房间中或来自房间：宽度较窄
            userNameTextView.setMaxWidth(DensityUtil.dp2px(75.0F));
        } else {
            // 非在房间：空间稍大
            userNameTextView.setMaxWidth(DensityUtil.dp2px(130.0F));
        }

        // The VIP icon appears only when VIP info is non-null and its level is above 0; level 0 or
        // below hides it.
        if (data.getVipInfo() != null && data.getVipInfo().getVipLevel() > 0) {
            helper.setImageResource(R.id.iv_vip, VipResourceUtils.getVipIconRes(data.getVipInfo().getVipLevel()));
            helper.setGone(R.id.iv_vip, true);
        } else {
            helper.setGone(R.id.iv_vip, false);
        }

        AnimatedGradientTextView erbanNoTextView = helper.getView(R.id.erban_no);
        VipResourceUtils.applyVipTextStyle(erbanNoTextView, data.getPrettyNoLevel(), data.getVipInfo(), false, R.color.color_999999, data.getAppNoStr());

        ImageView avatar = helper.getView(R.id.avatar);
        // Besides pausing both text animations, the paused path passes false to loadImage instead
        // of the VIP-qualification result.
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

    private void onSendClick(FansInfo data, View view) {
        if (listener != null) {
            listener.onSendClick(data);
        }
    }

    private void onFindClick(FansInfo data, View view) {
        if (listener != null) {
            listener.onFindClick(data);
        }
    }

    /**
     * getLayoutPosition is read at click time, so the reported position reflects the latest layout
     * pass, not the position at bind time.
     */
    private void onContainerClick(BaseViewHolder helper, FansInfo data, View view) {
        if (listener != null) {
            listener.onContainerClick(helper.getLayoutPosition(), data);
        }
    }

    public void setListener(AttentionActionListener listener) {
        this.listener = listener;
    }

    /**
     * Only rows bound after the call pick up the new mode, so visible rows need a rebind to switch
     * between buttons and check boxes.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setShowRedDot(boolean showRedDot) {
        this.showRedDot = showRedDot;
    }

    /**
     * Every callback receives the bound FansInfo; only the container click also passes the layout
     * position.
     */
    public interface AttentionActionListener {
        void onSendClick(FansInfo data);
        void onFindClick(FansInfo data);
        void onContainerClick(int position, FansInfo data);
    }

    /**
     * A holder reattached without a rebind keeps the animation state it had when bound. Reapplying
     * pauseAnimation here keeps it matched to the current flag.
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
