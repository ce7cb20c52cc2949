/*
 * Top bar of a live room: it shows the room title, the owner's display id styled with their VIP
 * info, the cover or owner avatar, the follow button or member-level icon, and a music animation.
 * It reads room data from AvRoomDataManager each time it refreshes instead of holding its own
 * copy. Clicks that need the controller do nothing until setController is called. refreshRoomInfo
 * leaves the follow button disabled until setFollowState re-enables it and chooses between the
 * follow button and the member icon. isFollowed, set by setFollowState, decides whether a follow
 * click follows or unfollows.
 */
package com.minolin.live.room.module.roomTopModule.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.luck.picture.lib.utils.DoubleUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.player.IPlayerCore;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.live.R;
import com.minolin.live.room.avroom.widget.dialog.JoinRoomMemberDialog;
import com.minolin.live.room.avroom.widget.dialog.RoomInfoDialog;
import com.minolin.live.room.avroom.widget.dialog.RoomPromptDialog;
import com.minolin.live.room.module.roomTopModule.controller.RoomTopController;
import com.minolin.live.ui.widget.animgradienttextview.AnimatedGradientTextView;
import com.minolin.live.utils.VipResourceUtils;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.SvgaUtils;

public class RoomTopView extends ConstraintLayout implements View.OnClickListener {

    private ImageView ownerAvatarView;

    private TextView titleView;

    private AnimatedGradientTextView  uidView;

    private ImageView followButton;

    /**
     * Holds the last state given to setFollowState. It starts false, but the follow button stays
     * disabled until that first call, so the flag is set before any follow click arrives.
     */
    private boolean isFollowed;

    private ImageView memberIconView;

    private RoomInfoDialog infoDialog;
    private SVGAImageView musicView;

    /**
     * May be null; every click that needs it checks first.
     */
    private RoomTopController controller;

    private ImageView descView;

    /**
     * Ensures the SVGA asset is loaded only once; later play states reuse the loaded animation.
     */
    private boolean isMusicStarted;

    public RoomTopView(Context context) {
        super(context);
        initViews();
    }

    public RoomTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RoomTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Runs from every constructor. It inflates into this view, routes all clickable children to
     * this onClick, and ends with refreshRoomInfo so any room data already available is shown
     * right away. The close and share buttons are local because they need no later updates.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_room_top_view, this, true);

        ownerAvatarView = findViewById(R.id.iv_room_owner);
        titleView = findViewById(R.id.room_title);
        uidView = findViewById(R.id.tv_room_uid);
        followButton = findViewById(R.id.iv_follow);
        descView = findViewById(R.id.iv_desc);
        musicView = findViewById(R.id.iv_music);
        memberIconView = findViewById(R.id.iv_room_member);
        ImageView closeButton = findViewById(R.id.iv_close);
        ImageView shareButton = findViewById(R.id.iv_share);
        ownerAvatarView.setOnClickListener(this);
        followButton.setOnClickListener(this);
        memberIconView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        descView.setOnClickListener(this);
        musicView.setOnClickListener(this);

        refreshRoomInfo();
    }

    /**
     * When followed, the follow button is hidden and the member icon is shown. The icon gets the
     * level picture when the user is a joined member with level info, and the join icon otherwise.
     * If room info is null, the icon keeps its current image but is still shown. When not
     * followed, the follow button is shown and the member icon hidden.
     */
    public void setFollowState(Boolean state) {
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        isFollowed = state;
        followButton.setEnabled(true);
        if (state) {
            followButton.setVisibility(GONE);
            if (roomInfo != null) {
                if (roomInfo.getMember() != null
                        && roomInfo.getMember().isJoinRoomMemberFlag()
                        && roomInfo.getMember().getMemberLevelInfo() != null) {
                    ImageLoader.loadImageSized(roomInfo.getMember().getMemberLevelInfo().getLevelPic(),
                            memberIconView, 60, 60);
                } else {
                    memberIconView.setImageResource(R.drawable.ic_join_room_member);
                }
            }
            memberIconView.setVisibility(VISIBLE);
        } else {
            followButton.setImageResource(R.drawable.ic_room_follow);
            followButton.setVisibility(VISIBLE);
            memberIconView.setVisibility(GONE);
        }
    }

    /**
     * Visibility depends only on whether the current user is on a mic. The animation follows the
     * player state. An exception from the player core or the SVGA calls is logged, and visibility
     * is still applied afterwards.
     */
    public void updateMusicButton() {
        boolean onMic = AvRoomDataManager.get().isOnMic(
                CoreDispatcher.getCore(IAuthCore.class).getCurrentUid());
        try {
            // 1: the player is playing
            if (CoreDispatcher.getCore(IPlayerCore.class).getState() == 1) {
                if (!isMusicStarted) {
                    isMusicStarted = true;
                    SvgaUtils.INSTANCE.playAsset(musicView, "music_player_min.svga");
                } else if (!musicView.isAnimating()) {
                    musicView.startAnimation();
                }
            } else {
                musicView.stopAnimation();
            }
        } catch (Exception e) {
            LogUtil2.error("updateMusicBtn", "" + e.getMessage());
        }
        musicView.setVisibility(onMic ? VISIBLE : GONE);
    }

    /**
     * Returns without touching any view when no room info exists yet, so initViews can call it
     * safely before data arrives.
     */
    public void refreshRoomInfo() {
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo == null) {
            return;
        }

        titleView.setText("" + roomInfo.getTitle());
        titleView.setSelected(true);
        VipResourceUtils.applyVipNickStyle(uidView, AvRoomDataManager.get().ownerVipInfo,
                false, R.color.color_ECECEC,
                String.valueOf(AvRoomDataManager.get().roomOwnerDisplayId));

        if (ownerAvatarView != null) {
            // True only when level info, its privilege and the privilege's cover-GIF flag are all
            // present. It is passed to the loader for whichever image is chosen below.
            boolean hasRoomCoverGif = roomInfo.getRoomLevelInfo() != null && roomInfo.getRoomLevelInfo().getPrivilege() != null &&
                    roomInfo.getRoomLevelInfo().getPrivilege().isHasRoomCoverGif();

            //房间封面优先级高于个人头像
            if (TextUtils.isEmpty(roomInfo.getFrontCover())) {
                //房主头像
                ImageLoader.loadCornerImageSized(ownerAvatarView, roomInfo.getAvatar(), R.dimen.dp_10,
                        hasRoomCoverGif, 80, 80);
            } else {
                //房间封面大图
                ImageLoader.loadCornerImageSized(ownerAvatarView, roomInfo.getFrontCover(),
                        R.dimen.dp_10, hasRoomCoverGif, 80, 80);
            }
        }

        // 判断是否是房主
        if (AvRoomDataManager.get().isRoomOwner()) {
            // For the owner the follow button is always hidden. The member icon is shown only when
            // the member data is complete, and is left unchanged otherwise.
            followButton.setVisibility(GONE);
            if (roomInfo.getMember() != null
                    && roomInfo.getMember().isJoinRoomMemberFlag()
                    && roomInfo.getMember().getMemberLevelInfo() != null) {
                ImageLoader.loadImageSized(roomInfo.getMember().getMemberLevelInfo().getLevelPic(),
                        memberIconView, 60, 60);
                memberIconView.setVisibility(VISIBLE);
            }
        }

        // 初始化房间的收藏状态
        followButton.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_room_owner) {
            // The returned dialog is kept so that onDetachedFromWindow can act on it if it is
            // still showing.
            infoDialog = RoomInfoDialog.launcher.show(getContext(), 0);
        } else if (v.getId() == R.id.iv_close) {
            if (controller != null) {
                controller.showRoomOptions();
            }
        } else if (v.getId() == R.id.iv_follow) {
            if (controller != null) {
                // isFollowed picks the call; followRoom(true) also updates this view on success.
                if (isFollowed) {
                    controller.unfollowRoom();
                } else {
                    controller.followRoom(true);
                }
            }
        } else if (v.getId() == R.id.iv_share) {
            if (controller != null) {
                controller.shareRoom();
            }
        } else if (v.getId() == R.id.iv_room_member) {
            // Joined members open RoomInfoDialog with argument 2, and everyone else, including
            // when room info or member data is missing, gets the join dialog.
            if (AvRoomDataManager.get().getRoomInfo() != null
                    && AvRoomDataManager.get().getRoomInfo().getMember() != null
                    && AvRoomDataManager.get().getRoomInfo().getMember().isJoinRoomMemberFlag()) {
                // 已加入房间会员
                RoomInfoDialog.launcher.show(getContext(), 2);
            } else {
                // 未加入房间会员
                JoinRoomMemberDialog.Companion.show(getContext());
            }
        } else if (v.getId() == R.id.iv_desc) {
            // The description and music buttons ignore rapid repeat taps using DoubleUtils' shared
            // timing check.
            if (DoubleUtils.isFastDoubleClick()) {
                return;
            }
            RoomPromptDialog.showPrompt(getContext());
        } else if (v.getId() == R.id.iv_music) {
            if (DoubleUtils.isFastDoubleClick()) {
                return;
            }
            if (controller != null) {
                controller.openMusicPlayer();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The stored dialog's m() is called only while the popup reports isShow(), and this
        // happens before the superclass detach runs.
        BasePopupView view = infoDialog;
        if (view != null && view.isShow()) {
            infoDialog.m();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Until this is called, the close, follow, share and music clicks do nothing.
     */
    public void setController(RoomTopController controller) {
        this.controller = controller;
    }
}
