/*
 * Renders one seat of the room's mic grid and routes its gestures. bindSeat combines the queue
 * entry with room-wide state from AvRoomDataManager (mic count, PK mode, theme, roles) to size the
 * avatar and head wear. It then sets the up, lock, mute and voice-change icons, the nickname
 * style, role badge, VIP icon, entrance animation, pet animation and SVGA head wear. Taps go to
 * MicActionListener; on the avatar, onTouch first decides whether normal click handling runs or a
 * 250 ms single/double-tap detector takes over, where a double tap plays a pet animation and
 * broadcasts it as a chat-room message. clearSeat resets the holder for reuse, and a position of
 * -2 or a null entry blocks every callback.
 */
package com.minolin.live.room.avroom.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.hjq.language.MultiLanguages;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.minolin.core.Constants;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.bean.RoomMicInfo;
import com.minolin.core.bean.RoomQueueInfo;
import com.minolin.core.im.custom.bean.MicPetAttachment;
import com.minolin.core.initial.InitModel;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.core.user.bean.VipInfo;
import com.minolin.core.utils.EffectController;
import com.minolin.framework.util.util.UrlUtils;
import com.minolin.framework.util.util.AccountUtils;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.live.R;
import com.minolin.live.room.avroom.other.MicActionListener;
import com.minolin.live.ui.widget.animgradienttextview.AnimatedGradientTextView;
import com.minolin.live.utils.VipResourceUtils;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.SvgaUtils;

import java.util.List;
import java.util.Objects;

import org.libpag.PAGFile;
import org.libpag.PAGView;

public class RoomMicViewHolder extends RecyclerView.ViewHolder implements
        View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    /**
     * Square pixel bounds for head wear and avatar loads. bindSeat overrides them by mic count: 2
     * mics give 200 and 180, and 30 mics give 110 and 100.
     */
    private int headWearSize = 180;
    private int avatarSize = 140;
    protected Context context;
    protected View rootView;
    protected PAGView specialMicView;
    protected PAGView petView;
    protected View avatarView;
    protected ImageView upImage;
    protected ImageView lockImage;
    protected ImageView muteImage;
    protected ImageView voiceChangeImage;
    protected TextView micPositionText;
    protected AnimatedGradientTextView nickText;
    protected ImageView vipImage;
    protected ImageView avatarImage;
    protected SVGAImageView headWearView;
    protected MicActionListener listener;
    protected RoomQueueInfo queueInfo;
    /**
     * -2 means unbound. bindSeat sets it, clearSeat resets it, and every click path checks it
     * before calling the listener.
     */
    protected int position = -2;
    protected boolean isRtl;

    public RoomMicViewHolder(Context context, View rootView) {
        super(rootView);
        this.context = context;
        this.rootView = rootView;

        java.util.Locale language = MultiLanguages.getAppLanguage(context);
        // Only Arabic counts as right-to-left here, and it is used only to mirror the pet
        // animation.
        isRtl = MultiLanguages.equalsLanguage(language, Constants.LANG_AR);

        specialMicView = rootView.findViewById(R.id.special_mic_view);
        petView = rootView.findViewById(R.id.pet_view);
        avatarView = rootView.findViewById(R.id.avatar);
        upImage = rootView.findViewById(R.id.up_image);
        lockImage = rootView.findViewById(R.id.lock_image);
        muteImage = rootView.findViewById(R.id.mute_image);
        voiceChangeImage = rootView.findViewById(R.id.iv_voice_change);
        micPositionText = rootView.findViewById(R.id.tv_mic_position);
        nickText = rootView.findViewById(R.id.nick);
        vipImage = rootView.findViewById(R.id.iv_vip);
        avatarImage = rootView.findViewById(R.id.iv_avatar);
        headWearView = rootView.findViewById(R.id.svga_head_wear);
        upImage.setOnClickListener(this);
        lockImage.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        avatarView.setOnLongClickListener(this);
        avatarView.setOnTouchListener(this);

        // A scale of -1 flips the pet horizontally in right-to-left layouts. The listener hides
        // the view when playback ends or is cancelled, so a finished pet leaves no frame behind.
        petView.setScaleX(isRtl ? -1 : 1);
        petView.setRepeatCount(1);
        petView.setScaleMode(3);
        petView.addListener(new PAGView.PAGViewListener() {
            @Override
            public void onAnimationStart(PAGView pagView) {

            }

            @Override
            public void onAnimationEnd(PAGView pagView) {
                if (petView != null) {
                    petView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(PAGView pagView) {
                if (petView != null) {
                    petView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(PAGView pagView) {

            }

            @Override
            public void onAnimationUpdate(PAGView pagView) {

            }
        });

        if (specialMicView != null) {
            // A repeat count of -1 is Animation.INFINITE, so the scale pulse keeps looping until
            // the PAG end or cancel callback clears it and hides the view.
            specialMicAnim = AnimationUtils.loadAnimation(context, R.anim.anim_scale_special_mic);
            specialMicAnim.setRepeatCount(-1);
            specialMicView.setRepeatCount(2);
            specialMicView.setScaleMode(3);
            specialMicView.addListener(new PAGView.PAGViewListener() {
                @Override
                public void onAnimationStart(PAGView pagView) {

                }

                @Override
                public void onAnimationEnd(PAGView pagView) {
                    if (specialMicView != null) {
                        specialMicView.clearAnimation();
                        specialMicView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(PAGView pagView) {
                    if (specialMicView != null) {
                        specialMicView.clearAnimation();
                        specialMicView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(PAGView pagView) {

                }

                @Override
                public void onAnimationUpdate(PAGView pagView) {

                }
            });
        }
    }

    /**
     * Returns true only outside PK mode, when room info exists, the room's theme id is 2 and the
     * seat position is -1; bindHeadWear then drops the head wear.
     */
    private boolean isMicDisabled(int position) {
        if (AvRoomDataManager.get().isInPK()) {
            return false;
        }
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo == null) {
            return false;
        }
        int themeId = roomInfo.getThemeId();
        return themeId == 2 && position == -1;
    }

    private Animation specialMicAnim;

    public void bindSeat(RoomQueueInfo queueInfo, int POS, boolean roomOwner, List msgList) {
        this.queueInfo = queueInfo;
        // queueInfo is stored before this check. A null entry therefore leaves the views as they
        // were but makes every click and touch handler ignore the seat.
        if (queueInfo == null)
            return;
        if (AvRoomDataManager.get().getRoomInfo() != null) {
            int MicNum = AvRoomDataManager.get().getRoomInfo().getMicNum();

            // There is no default case, so any other mic count keeps the sizes from the last bind
            // (180 and 140 at first). PK mode then overrides both, whatever the count.
            switch (MicNum) {
                case 2:
                    headWearSize = 200;
                    avatarSize = 180;
                    break;
                case 30:
                    headWearSize = 110;
                    avatarSize = 100;
                    break;
            }
            if (AvRoomDataManager.get().isInPK()) {
                headWearSize = 200;
                avatarSize = 180;
            }
        }


        position = POS;
        IMChatRoomMember chatMember = queueInfo.mChatRoomMember;
        // The VIP icon, nick color and role badge are reset first, so a reused holder never shows
        // the previous member's decorations; later steps only turn them back on.
        if (vipImage != null) {
            vipImage.setVisibility(View.GONE);
        }
        if (nickText != null) {
            nickText.setTextColor(ColorUtils.getColor(R.color.color_white));
            nickText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }

        if (micPositionText != null) {
            // Positions are shifted for display: POS -1 shows "1" and POS 0 shows "2".
            micPositionText.setText(String.valueOf(POS + 2));
        }

        RoomMicInfo mic = queueInfo.mRoomMicInfo;
        // This branch returns early, so bindHeadWear is skipped and any head wear from an earlier
        // bind stays as it was.
        if (mic == null) {
            // No Mic
            upImage.setVisibility(View.VISIBLE);
            lockImage.setVisibility(View.GONE);
            muteImage.setVisibility(View.GONE);
            VipResourceUtils.applyVipNickStyle(nickText, null, true, R.color.color_white, "");
            return;
        } else {
            // Have Mic
            if (chatMember != null) {
                // 处理头像显示
                if (!TextUtils.isEmpty(chatMember.getAccount()) &&
                        AccountUtils.toLong(chatMember.getAccount()) > 0) {
                    // Only a non-empty account that parses to a positive number counts as a real
                    // user; otherwise the avatar goes INVISIBLE and keeps its slot.
                    avatarView.setVisibility(View.VISIBLE);
                } else {
                    avatarView.setVisibility(View.INVISIBLE);
                }

                // Owner/User On Mic
                if (micPositionText != null) {
                    micPositionText.setVisibility(View.GONE);
                }
                lockImage.setVisibility(View.GONE);

                // The entrance animation plays only when the member just took the seat themselves,
                // upMicAnimation is 1 and the VIP level is at least 8. Clearing isUpMicSelf
                // afterwards stops later rebinds of the same member from replaying it.
                if (chatMember.isUpMicSelf() &&
                        chatMember.getUpMicAnimation() == 1 &&
                        specialMicView != null &&
                        chatMember.getVipInfo() != null &&
                        chatMember.getVipInfo().getVipLevel() >= 8) {
                    specialMicView.setVisibility(View.VISIBLE);
                    specialMicView.setPath(VipResourceUtils.getVipPagPath(chatMember.getVipInfo().getVipLevel()));
                    specialMicView.play();
                    specialMicView.startAnimation(specialMicAnim);
                    chatMember.setUpMicSelf(false);
                }

                // Handle Mic Mute
                muteImage.setVisibility(mic.isMicMute() ? View.VISIBLE : View.GONE);
                if (voiceChangeImage != null) {
                    voiceChangeImage.setVisibility(chatMember.isChangeVoice() ? View.VISIBLE : View.GONE);
                }

                loadAvatar(chatMember.getAvatar(), chatMember.getVipInfo());

                // Handle For User
                if (!TextUtils.isEmpty(chatMember.getAccount()) &&
                        AccountUtils.toLong(chatMember.getAccount()) > 0) {
                    // The up image is hidden when bindSeat is called with roomOwner set and shown
                    // otherwise. A member without a valid account also gets it shown, with an
                    // empty nickname.
                    if (roomOwner) {
                        if (upImage.getVisibility() != View.INVISIBLE) {
                            upImage.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        upImage.setVisibility(View.VISIBLE);
                    }
                    VipResourceUtils.applyVipNickStyle(nickText, chatMember.getVipInfo(), true,
                            R.color.color_white, chatMember.getNick());

                } else {
                    upImage.setVisibility(View.VISIBLE);
                    VipResourceUtils.applyVipNickStyle(nickText, null, true, R.color.color_white, "");
                }
                if (vipImage != null && chatMember.getVipInfo() != null) {
                    // The VIP icon is skipped in the same theme-2, position -1 case that
                    // isMicDisabled uses for head wear, but here without the PK exception.
                    if (AvRoomDataManager.get().getThemeId() != 2L
                            || POS != -1) {
                        vipImage.setImageResource(VipResourceUtils.getVipIconRes(chatMember.getVipInfo().getVipLevel()));
                        vipImage.setVisibility(View.VISIBLE);
                    }
                }

                if (nickText != null) {
                    // Badges are tried in the order owner, super admin, senior admin, regular
                    // admin, so a member who matches several shows only the first. A member with
                    // no role keeps the empty badge set at the top.
                    if (AvRoomDataManager.get().isRoomOwner(chatMember.getRoleType())) {
                        nickText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_room_owner_small, 0, 0, 0);
                    } else if (chatMember.isRoomSuperAdmin()) {
                        nickText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_superadmin_small, 0, 0, 0);
                    } else if (AvRoomDataManager.get().isRoomSeniorAdmin(chatMember.getRoleType())) {
                        nickText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_room_super_manager_small, 0, 0, 0);
                    } else if (AvRoomDataManager.get().isRoomRegularAdmin(chatMember.getRoleType())) {
                        nickText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_room_manager_small, 0, 0, 0);
                    }
                }

                // A pet plays here only when the first message in msgList is a MicPetAttachment
                // whose uid matches this seat's member, the same attachment type onTouch sends.
                // The config URL template has "%ld" replaced by the attachment's SVIP level, so
                // level 3 puts "3" in its place.
                if (msgList != null && msgList.size() > 0 && msgList.get(0) instanceof MicPetAttachment) {
                    MicPetAttachment attachment = (MicPetAttachment) msgList.get(0);
                    if (attachment.uid == chatMember.getUid()) {
                        petView.setVisibility(View.VISIBLE);
                        String svipPetSmallPagUrl = "";
                        if (InitModel.get().svipResConfig != null && InitModel.get().svipResConfig.svipPetSmallPagUrl != null) {
                            svipPetSmallPagUrl = InitModel.get().svipResConfig.svipPetSmallPagUrl.replace("%ld", "" + attachment.svipLevel);
                        }
                        PAGFile.LoadAsync(svipPetSmallPagUrl, pagFile -> playPetFile(pagFile));
                    }
                }
            } else {
                // Empty Mic
                avatarView.setVisibility(View.INVISIBLE);
                if (micPositionText != null) {
                    micPositionText.setVisibility(View.VISIBLE);
                }
                // An empty seat shows the lock badge instead of the up image when locked, and
                // still shows the mute icon if the mic is muted.
                if (mic.isMicLock()) {
                    upImage.setVisibility(View.INVISIBLE);
                    lockImage.setVisibility(View.VISIBLE);
                } else {
                    upImage.setVisibility(View.VISIBLE);
                    lockImage.setVisibility(View.GONE);
                }
                muteImage.setVisibility(mic.isMicMute() ? View.VISIBLE : View.GONE);
                if (voiceChangeImage != null) {
                    voiceChangeImage.setVisibility(View.GONE);
                }
                VipResourceUtils.applyVipNickStyle(nickText, null, true, R.color.color_white, "");
                loadAvatar("", null);
                // Running entrance and pet animations are stopped here, so a member who leaves
                // mid-animation does not leave it playing on an empty seat.
                if (specialMicView != null && specialMicView.isPlaying()) {
                    specialMicView.clearAnimation();
                    specialMicView.stop();
                    specialMicView.setVisibility(View.GONE);
                }
                if (petView != null && petView.isPlaying()) {
                    petView.stop();
                    petView.setVisibility(View.GONE);
                }
            }
        }
        bindHeadWear(chatMember, POS);
    }

    protected void bindHeadWear(IMChatRoomMember chatMember, int POS) {
        if (headWearView != null) {
            // Head wear is dropped when the seat has no member, has no head wear URL, or
            // isMicDisabled holds. Clearing the tag makes the next valid bind start playback
            // again.
            if (chatMember == null
                    || TextUtils.isEmpty(chatMember.getHeadWearUrl())
                    || this.isMicDisabled(POS)) {
                headWearView.setTag(null);
                SvgaUtils.INSTANCE.releaseView(headWearView);
            } else {
                headWearView.setVisibility(View.VISIBLE);
                try {
                    // Fast mode shows the static head wear picture instead of the SVGA animation
                    // and clears the tag, so leaving fast mode forces the animation to start.
                    if (EffectController.isFastMode) {
                        String headWearPic = chatMember.getHeadWearPic();
                        ImageLoader.loadImageBounded(headWearPic, headWearView, headWearSize, headWearSize, 0, 0);
                        headWearView.setTag(null);
                    } else {
                        String headWearUrl = chatMember.getHeadWearUrl();
                        // The tag holds the URL being played. The animation restarts only if the
                        // URL changed or nothing is animating, so rebinding the same member does
                        // not restart it.
                        if (!Objects.equals(headWearUrl, headWearView.getTag()) || !headWearView.isAnimating()) {
                            headWearView.setTag(headWearUrl);
                            String headWearModelUrl = UrlUtils.encodeUrl(chatMember.getHeadWearUrl(), UrlUtils.DEFAULT_ENCODING);
                            if (!TextUtils.isEmpty(headWearModelUrl)) {
                                // Loading is asynchronous. The video callback checks the tag again
                                // because the holder may have been rebound to another URL while
                                // this one loaded.
                                SvgaUtils.INSTANCE.playFromUrl(
                                        headWearView,
                                        headWearModelUrl,
                                        false,
                                        this::resetHeadWear,
                                        videoItem -> resetHeadWearIfChanged(headWearUrl, videoItem),
                                        true,
                                        headWearSize,
                                        headWearSize
                                );
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Takes the code and message that playFromUrl calls back with and releases the head wear view.
     */
    private kotlin.Unit resetHeadWear(Integer code, String message) {
        SvgaUtils.INSTANCE.releaseView(headWearView);
        return null;
    }

    /**
     * Releases the view only if its tag no longer matches the URL this load was started for,
     * meaning a newer bind has replaced it.
     */
    private kotlin.Unit resetHeadWearIfChanged(String headWearUrl, SVGAVideoEntity ignoredVideo) {
        if (!Objects.equals(headWearUrl, headWearView.getTag())) {
            SvgaUtils.INSTANCE.releaseView(headWearView);
        }
        return null;
    }

    /**
     * Resets the seat for reuse. It drops the listener, sets position to -2 and nulls queueInfo so
     * all handlers ignore the seat, stops the entrance and pet animations, and hides the avatar.
     * Head wear is not released here.
     */
    public void clearSeat() {
        upImage.setVisibility(View.VISIBLE);
        lockImage.setVisibility(View.GONE);
        muteImage.setVisibility(View.GONE);
        if (voiceChangeImage != null) {
            voiceChangeImage.setVisibility(View.GONE);
        }
        VipResourceUtils.applyVipNickStyle(nickText, null, true, R.color.color_white, "");
        if (micPositionText != null) {
            micPositionText.setText("0");
        }
        listener = null;
        position = -2;
        if (specialMicView != null) {
            specialMicView.clearAnimation();
            specialMicView.stop();
            specialMicView.setVisibility(View.GONE);
        }
        if (petView != null) {
            petView.stop();
            petView.setVisibility(View.GONE);
        }
        if (avatarView != null) {
            // Removing the posted runnable stops a tap made just before clearing from firing
            // against whatever is bound next.
            avatarView.removeCallbacks(clickRunnable);
            avatarView.setVisibility(View.INVISIBLE);
        }
        queueInfo = null;
    }

    @Override
    public void onClick(View v) {
        if (queueInfo == null)
            return;

        // Ignored until a position and listener are bound. Taps on both the up and lock images go
        // to the seat's own action (take it, or the owner's seat menu).
        if (position == -2 || listener == null)
            return;

        // The avatar only reaches this method when onTouch returns false, that is, when a member
        // sits here and isOwner is false for them. Otherwise the touch listener consumes the
        // events, and single taps arrive through notifySeatClick.
        if (v.getId() == R.id.up_image || v.getId() == R.id.lock_image) {
            listener.onMicLongPress(position);
        } else if (v.getId() == R.id.avatar) {
            listener.onMicClick(position, null);
        } else if (v.getId() == R.id.lock_image) {
            listener.onMicLockClick(position);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // This is also reachable on the avatar only when onTouch returns false. Returning true
        // consumes the long press, so no click follows it.
        if (listener != null) {
            listener.onMicAvatarClick(position);
        }
        return true;
    }

    // 防抖动处理
    private Runnable clickRunnable;
    /**
     * Time of the last avatar tap-up, or 0 after a double tap, so the next tap always starts a new
     * pair.
     */
    private long lastClickTime = 0;
    private final long doubleClickInterval = 250;

    {
        // Instance initializers run before the constructor body, so the runnable exists before any
        // touch can post it.
        clickRunnable = this::notifySeatClick;
    }

    /**
     * Delayed single-tap action posted by onTouch. It re-checks the binding because clearSeat may
     * have run during the 250 ms wait.
     */
    private void notifySeatClick() {
        if (queueInfo == null) return;
        if (position == -2) return;
        if (listener != null) {
            listener.onMicClick(position, null);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the avatar's touches, so its click and long-click listeners
        // never fire. Only a seated member for whom isOwner is false gets false and normal click
        // handling; empty seats and a null entry also consume the touch.
        if (queueInfo != null) {
            if (queueInfo.mChatRoomMember != null) {
                if (!AvRoomDataManager.get().isOwner(queueInfo.mChatRoomMember.getUid())) {
                    return false;
                }

                if (v.getId() == R.id.avatar && event.getAction() == MotionEvent.ACTION_UP) {
                    long currentTime = System.currentTimeMillis();
                    // Two tap-ups less than 250 ms apart make a double tap. With ups at 1000 and
                    // 1200 ms, the first posts the single-tap action for 1250 ms. The second (200
                    // < 250) cancels it and resets the timer to 0, so an up at 1400 ms starts a
                    // new pair.
                    if (currentTime - lastClickTime < doubleClickInterval) {
                        avatarView.removeCallbacks(clickRunnable);
                        lastClickTime = 0;
                        if (queueInfo != null) {
                            if (queueInfo.mChatRoomMember != null) {
                                // A double tap plays the pet locally at once. It also sends a
                                // MicPetAttachment with the uid, SVIP level and seat position to
                                // the current chat room; members with SVIP level 0 get neither.
                                if (queueInfo.mChatRoomMember.getSvipLevel() > 0 &&
                                        AvRoomDataManager.get().isOwner(queueInfo.mChatRoomMember.getUid())) {
                                    petView.setVisibility(View.VISIBLE);
                                    String svipPetSmallPagUrl = "";
                                    if (InitModel.get().svipResConfig != null && InitModel.get().svipResConfig.svipPetSmallPagUrl != null) {
                                        svipPetSmallPagUrl = InitModel.get().svipResConfig.svipPetSmallPagUrl.replace("%ld", "" + queueInfo.mChatRoomMember.getSvipLevel());
                                    }
                                    PAGFile.LoadAsync(svipPetSmallPagUrl, pagFile -> playPetFileAsync(pagFile));

                                    MicPetAttachment micPetAttachment = new MicPetAttachment();
                                    micPetAttachment.uid = queueInfo.mChatRoomMember.getUid();
                                    micPetAttachment.svipLevel = queueInfo.mChatRoomMember.getSvipLevel();
                                    micPetAttachment.pos = position;
                                    ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(AvRoomDataManager.get().getCurRoomId()), micPetAttachment);
                                    // Only a non-null result from the send is logged.
                                    NIMNetEaseManager.get().sendChatRoomMessage(chatRoomMessage, false)
                                            .subscribe((message, throwable) -> {
                                                if (message != null) {
                                                    LogUtil2.log("jdoe", "send mic pet msg success");
                                                }
                                            });
                                }
                            }
                        }
                    } else {
                        avatarView.postDelayed(clickRunnable, doubleClickInterval);
                        lastClickTime = currentTime;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Runs when PAGFile.LoadAsync delivers a file. A null file is skipped, and exceptions from
     * setting or playing the composition are printed rather than thrown.
     */
    private void playPetFile(PAGFile pag) {
        try {
            if (petView != null && pag != null) {
                petView.setComposition(pag);
                petView.play();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playPetFileAsync(PAGFile pag) {
        try {
            if (petView != null && pag != null) {
                petView.setComposition(pag);
                petView.play();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadAvatar(String avatar, VipInfo vipInfo) {
        // VIP treatment is turned off in fast mode. An empty or null avatar clears and hides the
        // image; otherwise it loads as a circle bounded to an avatarSize square, which bindSeat
        // sets before calling this.
        boolean isVipQualified = VipResourceUtils.isVipQualified(vipInfo) && !EffectController.isFastMode;

        if (TextUtils.isEmpty(avatar)) {
            avatarImage.setImageDrawable(null);
            avatarImage.setVisibility(View.GONE);
            return;
        }
        avatarImage.setVisibility(View.VISIBLE);
        ImageLoader.loadCircleImage(avatar, avatarImage, isVipQualified, avatarSize, avatarSize);
    }

    public void setListener(MicActionListener listener) {
        this.listener = listener;
    }
}
