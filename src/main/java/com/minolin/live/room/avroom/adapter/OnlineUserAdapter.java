/*
 * Binds online room members into rows showing an avatar with headwear, a VIP icon, styled nick and
 * ID, a tag row, a badge row and a role icon. Once attached to a RecyclerView it subscribes to the
 * NIM room event stream, and onRoomEvent maps event codes to OnlineUserListener calls, passing the
 * adapter's own data list. release() ends the subscription, drops the listener, sets the released
 * flag and rebinds every row so each avatar receives that flag. onViewAttachedToWindow restarts
 * the gradient text animations on rows that come back on screen.
 */
package com.minolin.live.room.avroom.adapter;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.manager.RoomEvent;
import com.minolin.core.room.bean.OnlineChatMember;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.UrlUtils;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.ui.widget.HeadWearImageView;
import com.minolin.live.ui.widget.animgradienttextview.AnimatedGradientTextView;
import com.minolin.live.utils.VipResourceUtils;
import com.minolin.live.utils.UserTagUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 房间在线人员
 */
public class OnlineUserAdapter extends BaseQuickAdapter<OnlineChatMember, BaseViewHolder> {

  /**
   * Created in onAttachedToRecyclerView and kept so release() can dispose it.
   */
  private Disposable roomEventSubscription;
  /**
   * Passed to every avatar's setClearsAfterDetached during binding. release() sets it and rebinds
   * all rows, so rows already on screen pick it up too.
   */
  private boolean released = false;
  private OnlineUserListener listener;

  /**
   * Every callback receives mData itself, the list this adapter is displaying.
   */
  public interface OnlineUserListener {
    void onMemberStatusChanged(String account, boolean isEnter, List<OnlineChatMember> members);

    void onRoomReset();

    void onRoleChanged(String account, int roleType, List<OnlineChatMember> members);
  }

  public OnlineUserAdapter() {
    super(R.layout.item_audio_room_online_user);
  }

  /**
   * Codes 2 and 8 first check the current user: if a listener is set and the user is not the
   * owner, onRoomReset fires and nothing else happens. Otherwise codes 2, 6 and 8 act only when
   * the list is non-empty: 6 reports a member change with isEnter false, and 2 and 8 rebind all
   * rows. Code 9 reports isEnter true even when the list is empty. Codes 11 and 12 report a role
   * change, and every other code is ignored. For example, event 8 seen by the owner with a
   * non-empty list only refreshes the rows.
   */
  private void onRoomEvent(RoomEvent roomEvent) {
    if (roomEvent != null) {
      if (roomEvent.getEvent() == 2
          || roomEvent.getEvent() == 6
          || roomEvent.getEvent() == 8) {
        if (roomEvent.getEvent() == 8 || roomEvent.getEvent() == 2) {
          if (listener!= null && !AvRoomDataManager.get().isOwner(CoreManager.getCore(IAuthCore.class).getCurrentUid())) {
            listener.onRoomReset();
            return;
          }
        }
        if (!ListUtils.isEmpty(mData)) {
          if (roomEvent.getEvent() == 6) {
            dispatchMemberChange(roomEvent.getAccount(), false);
          } else {
            notifyDataSetChanged();
          }
        }
      } else if (roomEvent.getEvent() == 9) {
        dispatchMemberChange(roomEvent.getAccount(), true);
      } else if (roomEvent.getEvent() == 11
          || roomEvent.getEvent() == 12) {
        dispatchRoleChange(roomEvent);
      }
    }
  }

  private void subscribeRoomEvents() {
    roomEventSubscription = NIMNetEaseManager.get().getRoomEventFlowable().subscribe(this::onRoomEvent);
  }

  private void dispatchMemberChange(String account, boolean isEnter) {
    if (listener != null) {
      listener.onMemberStatusChanged(account, isEnter, mData);
    }
  }

  private void dispatchRoleChange(RoomEvent roomEvent) {
    if (listener != null) {
      listener.onRoleChanged(roomEvent.getAccount(), roomEvent.getRoleType(), mData);
    }
  }

  @Override
  protected void convert(BaseViewHolder holder, OnlineChatMember item) {
    // The holder is kept out of the recycle pool, so views bound here are never handed to another
    // member's row.
    holder.setIsRecyclable(false);
    // A null item or member leaves the row exactly as it was inflated.
    if (item == null || item.chatRoomMember == null) {
      return;
    }

    IMChatRoomMember chatRoomMember = item.chatRoomMember;

    HeadWearImageView avatar = holder.getView(R.id.avatar);
    avatar.setClearsAfterDetached(released);
    avatar.setAvatarWithVip(chatRoomMember.getAvatar(), chatRoomMember.getVipInfo());
    String svgaUrl = null;
    try {
      // The headwear URL is encoded first. An empty result falls back to setHeadWear with the raw
      // URL, and a non-empty one is treated as an SVGA headwear. If encoding throws, the trace is
      // printed and no headwear is set.
      svgaUrl = UrlUtils.encodeUrl(chatRoomMember.getHeadWearUrl(), UrlUtils.DEFAULT_ENCODING);
      if (TextUtils.isEmpty(svgaUrl)) {
        avatar.setHeadWear(chatRoomMember.getHeadWearUrl());
      } else {
        avatar.setSvgaHeadwear(svgaUrl);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    ImageView ivVip = holder.getView(R.id.iv_vip);
    // The VIP icon shows only for a level above 0. A null VipInfo or level 0 hides it.
    if (chatRoomMember.getVipInfo() != null && chatRoomMember.getVipInfo().getVipLevel() > 0) {
      ivVip.setImageResource(VipResourceUtils.getVipIconRes(chatRoomMember.getVipInfo().getVipLevel()));
      ivVip.setVisibility(View.VISIBLE);
    } else {
      ivVip.setVisibility(View.GONE);
    }
    VipResourceUtils.applyVipNickStyle(holder.getView(R.id.user_name), chatRoomMember.getVipInfo(), true, R.color.color_222222, chatRoomMember.getNick());
    VipResourceUtils.applyVipTextStyle(holder.getView(R.id.erban_no), chatRoomMember.getPrettyNoLevel(), chatRoomMember.getVipInfo(), false, R.color.color_999999, chatRoomMember.getAppNoStr());

    // The order of this list sets the order of the icons: gender, country, optional sv, then
    // level. The map is keyed by the same names, and "sv" is added to both only when the member
    // has an SVIP icon.
    List<String> userInfoTags = new ArrayList<>();
    userInfoTags.add("gender");
    userInfoTags.add("country");
    if (!TextUtils.isEmpty(chatRoomMember.getSvipIcon())) {
      userInfoTags.add("sv");
    }
    userInfoTags.add("level");
    HashMap<String, Object> data = new HashMap<>();
    data.put("gender", chatRoomMember.getGender());
    UserTagUtils.CountryTagInfo countryTagInfo = new UserTagUtils.CountryTagInfo();
    countryTagInfo.region = chatRoomMember.getRegionInfoVO();
    countryTagInfo.width = DensityUtil.dp2px(22);
    countryTagInfo.height = DensityUtil.dp2px(22);
    data.put("country", countryTagInfo);
    if (!TextUtils.isEmpty(chatRoomMember.getSvipIcon())) {
      UserTagUtils.SvTagInfo svTagInfo = new UserTagUtils.SvTagInfo();
      svTagInfo.svType = chatRoomMember.getSvipLevel();
      svTagInfo.svUrl = chatRoomMember.getSvipIcon();
      svTagInfo.width = DensityUtil.dp2px(18);
      svTagInfo.height = DensityUtil.dp2px(18);
      data.put("sv", svTagInfo);
    }
    UserTagUtils.LevelTagInfo levelTagInfo = new UserTagUtils.LevelTagInfo();
    levelTagInfo.items = new ArrayList<>();
    // The level tag draws two images, the experience level followed by the charm level, each 33 by
    // 15 dp.
    levelTagInfo.items.add(chatRoomMember.getExperLevelUrl());
    levelTagInfo.items.add(chatRoomMember.getCharmLevelUrl());
    levelTagInfo.width = DensityUtil.dp2px(33);
    levelTagInfo.height = DensityUtil.dp2px(15);
    data.put("level", levelTagInfo);
    TextView tvIcon = holder.getView(R.id.tv_icon);
    SpannableStringBuilder builder = new SpannableStringBuilder();
    tvIcon.setText(UserTagUtils.appendUserTags(tvIcon, builder, userInfoTags, data));

    // Badges are built in a second, separate pass into tv_badge. Setting the view selected matters
    // because a TextView runs a marquee only while it is selected.
    userInfoTags = new ArrayList<>();
    userInfoTags.add("badge");
    data = new HashMap<>();
    UserTagUtils.BadgeTagInfo badgeInfo = new UserTagUtils.BadgeTagInfo();
    badgeInfo.medals = chatRoomMember.getMedalList();
    badgeInfo.width = DensityUtil.dp2px(22);
    badgeInfo.height = DensityUtil.dp2px(22);
    data.put("badge", badgeInfo);
    TextView tvBadge = holder.getView(R.id.tv_badge);
    builder = new SpannableStringBuilder();
    tvBadge.setText(UserTagUtils.appendUserTags(tvBadge, builder, userInfoTags, data));
    tvBadge.setSelected(true);

    // The first matching role wins: owner, then super admin, senior admin, regular admin, then
    // on-mic. An owner who is also on the mic shows the owner icon. With no match the image is
    // cleared and the view hidden.
    ImageView identy = holder.getView(R.id.iv_identy);
    if (AvRoomDataManager.get().isRoomOwner(item.roleType)) {
      identy.setImageResource(R.drawable.ic_room_owner);
      identy.setVisibility(View.VISIBLE);
    } else if (item.isSuperadmin()){
      identy.setImageResource(R.drawable.ic_superadmin);
      identy.setVisibility(View.VISIBLE);
    } else if (AvRoomDataManager.get().isRoomSeniorAdmin(item.roleType)) {
      identy.setImageResource(R.drawable.ic_room_super_manager);
      identy.setVisibility(View.VISIBLE);
    } else if (AvRoomDataManager.get().isRoomRegularAdmin(item.roleType)) {
      identy.setImageResource(R.drawable.ic_room_manager);
      identy.setVisibility(View.VISIBLE);
    } else if (item.isOnMic){
      identy.setImageResource(R.drawable.ic_on_mic);
      identy.setVisibility(View.VISIBLE);
    } else {
      identy.setImageResource(0);
      identy.setVisibility(View.GONE);
    }
  }

  /**
   * Disposes the event subscription, clears the listener and sets the released flag, then rebinds
   * every row so each avatar gets the updated flag.
   */
  public void release() {
    if (roomEventSubscription != null) {
      roomEventSubscription.dispose();
      roomEventSubscription = null;
    }
    listener = null;
    released = true;
    notifyDataSetChanged();
  }

  public void setListener(OnlineUserListener listener) {
    this.listener = listener;
  }

  /**
   * Each attach to a RecyclerView creates a new subscription through subscribeRoomEvents.
   */
  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    subscribeRoomEvents();
  }

  @Override
  public void onViewAttachedToWindow(BaseViewHolder holder) {
    super.onViewAttachedToWindow(holder);
    AnimatedGradientTextView userName = holder.getView(R.id.user_name);
    AnimatedGradientTextView erbanNo = holder.getView(R.id.erban_no);
    // Only userName is null-checked before erbanNo is used, on the basis that both views come from
    // the same row layout.
    if (userName != null) {
      userName.resumeAnimation();
      erbanNo.resumeAnimation();
    }
  }
}
