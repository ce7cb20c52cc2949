/*
 * Binds BlackListInfo.ListBean items into blocked-list rows. Each row gets a live border and label
 * from isInRoom, the avatar, the same tag and badge span building as the follow and fans lists,
 * and VIP icon and text styling. The remove view is registered as a child click, so taps reach the
 * base adapter's item-child click listener set by the owner, not a custom interface. The adapter
 * is constructed without data and holds no state of its own; items arrive through the base
 * adapter.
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
import com.minolin.core.msg.BlackListInfo;
import com.minolin.core.user.bean.RegionInfo;
import com.minolin.live.R;
import com.minolin.live.ui.widget.animgradienttextview.AnimatedGradientTextView;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.UserTagUtils;
import com.minolin.live.utils.VipResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FriendBlackAdapter extends BaseQuickAdapter<BlackListInfo.ListBean, BaseViewHolder> {

    public FriendBlackAdapter() {
        super(R.layout.item_rv_friend_black_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlackListInfo.ListBean item) {
        // 房间中头像描边
        View avatarContainer = helper.getView(R.id.fl_avatar);
        // isInRoom drives both the border and the live label, so a reused row that is not in a
        // room gets both cleared.
        avatarContainer.setBackgroundResource(item.isInRoom() ? R.drawable.bg_avatar_border : 0);
        // 直播中标签
        helper.getView(R.id.ll_live_status).setVisibility(item.isInRoom() ? View.VISIBLE : View.GONE);
        ImageView imgLiveStatus = helper.getView(R.id.live_animation);
        // The cast requires attention_live_anim to be an animation-list drawable, otherwise it
        // throws ClassCastException.
        imgLiveStatus.setBackgroundResource(R.drawable.attention_live_anim);
        AnimationDrawable animDrawable = (AnimationDrawable) imgLiveStatus.getBackground();
        animDrawable.start();

        // Only registers remove for the base adapter's child-click callback; what removal does is
        // decided by the listener attached elsewhere.
        helper.addOnClickListener(R.id.remove);

        // Unlike the follow and fans lists, this always passes the VIP-qualification result, since
        // there is no pause flag here.
        ImageLoader.loadImage(item.getAvatar(), helper.getView(R.id.avatar), VipResourceUtils.isVipQualified(item.getVipInfo()));

        // 用户标签（性别／国家／SV／等级）
        List<String> leftTagTypeList = new ArrayList<>();
        // The tag keys are gender, country and level, plus sv only when the SVIP icon is
        // non-empty. sv is added to the list and the map together so they match.
        leftTagTypeList.add("gender");
        leftTagTypeList.add("country");
        if (!TextUtils.isEmpty(item.getSvipIcon())) {
            leftTagTypeList.add("sv");
        }
        leftTagTypeList.add("level");
        HashMap<String, Object> leftTagDataMap = new HashMap<>();
        // Gender arrives as a string: null or empty maps to 0, otherwise Integer.parseInt, which
        // throws NumberFormatException for non-numeric text. Example: "1" becomes 1 and "" becomes
        // 0.
        leftTagDataMap.put("gender", TextUtils.isEmpty(item.getGender()) ? 0 : Integer.parseInt(item.getGender()));
        UserTagUtils.CountryTagInfo countryTagInfo = new UserTagUtils.CountryTagInfo();
        countryTagInfo.region = new RegionInfo();
        countryTagInfo.region.setImgFileUrl(item.getCountryIcon());
        // Sizes are converted from dp on every bind: country 22x22, SV 18x18, level 33x15.
        countryTagInfo.width = DensityUtil.dp2px(22.0F);
        countryTagInfo.height = DensityUtil.dp2px(22.0F);
        leftTagDataMap.put("country", countryTagInfo);
        if (!TextUtils.isEmpty(item.getSvipIcon())) {
            UserTagUtils.SvTagInfo svTagInfo = new UserTagUtils.SvTagInfo();
            svTagInfo.svType = item.getSvipLevel();
            svTagInfo.svUrl = item.getSvipIcon();
            svTagInfo.width = DensityUtil.dp2px(18.0F);
            svTagInfo.height = DensityUtil.dp2px(18.0F);
            leftTagDataMap.put("sv", svTagInfo);
        }
        UserTagUtils.LevelTagInfo levelTagInfo = new UserTagUtils.LevelTagInfo();
        levelTagInfo.items = new ArrayList<>();
        // Experience level picture first, then charm level picture.
        levelTagInfo.items.add(item.getExperLevelPic());
        levelTagInfo.items.add(item.getCharmLevelPic());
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
        badgeTagInfo.medals = item.getMedalList();
        badgeTagInfo.width = DensityUtil.dp2px(22.0F);
        badgeTagInfo.height = DensityUtil.dp2px(22.0F);
        badgeTagDataMap.put("badge", badgeTagInfo);
        TextView tvBadge = helper.getView(R.id.tv_badge);
        tvBadge.setText(UserTagUtils.appendUserTags(tvBadge, new SpannableStringBuilder(), badgeTagTypeList, badgeTagDataMap));

        // VIP 昵称样式
        if (item.getVipInfo() != null && item.getVipInfo().getVipLevel() > 0) {
            helper.setImageResource(R.id.iv_vip, VipResourceUtils.getVipIconRes(item.getVipInfo().getVipLevel()));
            helper.setGone(R.id.iv_vip, true);
        } else {
            helper.setGone(R.id.iv_vip, false);
        }
        AnimatedGradientTextView userNameTextView = helper.getView(R.id.user_name);
        VipResourceUtils.applyVipNickStyle(userNameTextView, item.getVipInfo(), true, R.color.color_222222, item.getNick());
        AnimatedGradientTextView erbanNoTextView = helper.getView(R.id.erban_no);
        // The number line goes through the nick style call with false as the third argument and
        // the 999999 color.
        VipResourceUtils.applyVipNickStyle(erbanNoTextView, item.getVipInfo(), false, R.color.color_999999, item.getAppNoStr());
    }
}
