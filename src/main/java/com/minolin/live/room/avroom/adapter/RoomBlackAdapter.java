/*
 * Shows a room's blacklist, with the row layout supplied by the caller. Each bind shows whether
 * the member is in the room (an avatar border plus a running frame animation), the avatar, a tag
 * row, a badge row, a VIP icon and styled nick and ID. Clicks on the avatar frame and on the
 * delete button go to BlackListListener as onItemClick and onRemove.
 */
package com.minolin.live.room.avroom.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.user.bean.RegionInfo;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.VipResourceUtils;
import com.minolin.live.utils.UserTagUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 房间黑名单
 */
public class RoomBlackAdapter extends BaseQuickAdapter<IMChatRoomMember, BaseViewHolder> {

  /**
   * The click handlers check for null, so clicks before setListener is called are dropped.
   */
  private BlackListListener listener;

  public RoomBlackAdapter(int layoutResId) {
    super(layoutResId);
  }

  private void handleItemClick(IMChatRoomMember item, View v) {
    if (listener != null) {
      listener.onItemClick(item);
    }
  }

  private void handleRemoveClick(IMChatRoomMember item, View view) {
    if (listener != null) {
      listener.onRemove(item);
    }
  }

  @Override
  protected void convert(BaseViewHolder holder, IMChatRoomMember item) {
    View avatarFl = holder.getView(R.id.fl_avatar);
    ImageView avatarIv = holder.getView(R.id.avatar);
    // The border and the live status block appear only when the member is in the room.
    avatarFl.setBackgroundResource(item.isInRoom() ? R.drawable.bg_avatar_border : 0);
    holder.getView(R.id.ll_live_status).setVisibility(item.isInRoom() ? View.VISIBLE : View.GONE);
    ImageView liveImageView = holder.getView(R.id.live_animation);
    // The background is reset to the live animation on every bind and started even when the status
    // block is hidden. The cast expects that drawable resource to be an AnimationDrawable.
    liveImageView.setBackgroundResource(R.drawable.attention_live_anim);
    ((AnimationDrawable)liveImageView.getBackground()).start();

    ImageLoader.loadImage(item.getAvatar(), avatarIv, VipResourceUtils.isVipQualified(item.getVipInfo()));
    List<String> userInfoTags = new ArrayList<>();
    userInfoTags.add("gender");
    userInfoTags.add("country");
    userInfoTags.add("level");
    HashMap<String, Object> data = new HashMap<>();
    data.put("gender", item.getGender());
    UserTagUtils.CountryTagInfo countryTagInfo = new UserTagUtils.CountryTagInfo();
    // This member type supplies only a country icon URL, so a bare RegionInfo is built carrying
    // just that image URL for the country tag.
    countryTagInfo.region = new RegionInfo();
    countryTagInfo.region.setImgFileUrl(item.getCountryIcon());
    countryTagInfo.width = DensityUtil.dp2px(22);
    countryTagInfo.height = DensityUtil.dp2px(22);
    data.put("country", countryTagInfo);
    UserTagUtils.LevelTagInfo levelTagInfo = new UserTagUtils.LevelTagInfo();
    levelTagInfo.items = new ArrayList<>();
    levelTagInfo.items.add(item.getExperLevelUrl());
    levelTagInfo.items.add(item.getCharmLevelUrl());
    levelTagInfo.width = DensityUtil.dp2px(33);
    levelTagInfo.height = DensityUtil.dp2px(15);
    data.put("level", levelTagInfo);
    TextView tvIcon = holder.getView(R.id.tv_icon);
    SpannableStringBuilder builder = new SpannableStringBuilder();
    tvIcon.setText(UserTagUtils.appendUserTags(tvIcon, builder, userInfoTags, data));

    userInfoTags = new ArrayList<>();
    userInfoTags.add("badge");
    data = new HashMap<>();
    UserTagUtils.BadgeTagInfo badgeInfo = new UserTagUtils.BadgeTagInfo();
    badgeInfo.medals = item.getMedalList();
    badgeInfo.width = DensityUtil.dp2px(22);
    badgeInfo.height = DensityUtil.dp2px(22);
    data.put("badge", badgeInfo);
    TextView tvBadge = holder.getView(R.id.tv_badge);
    builder = new SpannableStringBuilder();
    tvBadge.setText(UserTagUtils.appendUserTags(tvBadge, builder, userInfoTags, data));
    tvBadge.setSelected(true);

    // In BaseViewHolder, setGone(id, true) makes the view visible and false makes it gone, so the
    // icon shows only for a VIP level above 0.
    if (item.getVipInfo() != null && item.getVipInfo().getVipLevel()>0){
      holder.setImageResource(R.id.iv_vip,VipResourceUtils.getVipIconRes(item.getVipInfo().getVipLevel()));
      holder.setGone(R.id.iv_vip,true);
    }else {
      holder.setGone(R.id.iv_vip,false);
    }
    VipResourceUtils.applyVipNickStyle(holder.getView(R.id.user_name),item.getVipInfo(),true,R.color.color_222222,item.getNick());
    VipResourceUtils.applyVipNickStyle(holder.getView(R.id.tv_id),item.getVipInfo(),false,R.color.color_999999,item.getAppNoStr());


    // Listeners are set again on every bind and capture the current item, so a reused row reports
    // the member it now shows.
    avatarFl.setOnClickListener(v -> handleItemClick(item, v));
    holder.getView(R.id.iv_del).setOnClickListener(v -> handleRemoveClick(item, v));
  }

  public void setListener(BlackListListener listener) {
    this.listener = listener;
  }

  public interface BlackListListener {
    void onRemove(IMChatRoomMember item);

    void onItemClick(IMChatRoomMember item);
  }
}
