/*
 * Draws one seat in a mic-control list and turns taps on its two action icons into
 * MicActionListener calls. bindMic stores the queue entry and the position, then picks the icons
 * for one of three states: no mic info, a seat with a member, or an empty seat that is locked or
 * open. onClick reads the same stored entry again, so each icon's action matches the picture
 * bindMic last drew. Before any bind, the position is -2 and the entry is null.
 */
package com.minolin.live.room.avroom.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.bean.RoomMicInfo;
import com.minolin.core.bean.RoomQueueInfo;
import com.minolin.core.user.bean.VipInfo;
import com.minolin.live.R;
import com.minolin.live.room.avroom.other.MicActionListener;
import com.minolin.live.utils.VipResourceUtils;
import com.minolin.live.utils.ImageLoader;

public class RoomMicControlHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected MicActionListener listener;
    protected RoomQueueInfo queueInfo;
    /**
     * Stays -2 until bindMic runs; onClick passes it to the listener as it is, so taps made before
     * binding report -2.
     */
    protected int micPosition = -2;
    protected View rootView;
    protected ImageView upImage;
    protected ImageView lockImage;
    protected ImageView inviteOrMuteImage;
    protected ImageView lockOrDownImage;
    protected ImageView avatarImage;
    protected ImageView borderImage;

    public RoomMicControlHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
        this.upImage = (ImageView) rootView.findViewById(R.id.up_image);
        this.lockImage = (ImageView) rootView.findViewById(R.id.lock_image);
        this.inviteOrMuteImage = (ImageView) rootView.findViewById(R.id.iv_invite_or_mute);
        this.lockOrDownImage = (ImageView) rootView.findViewById(R.id.iv_lock_or_down);
        this.avatarImage = (ImageView) rootView.findViewById(R.id.iv_avatar);
        this.borderImage = (ImageView) rootView.findViewById(R.id.iv_border);
        // Only these two icons get click listeners; the up and lock images and the avatar are
        // display-only here.
        this.inviteOrMuteImage.setOnClickListener(this);
        this.lockOrDownImage.setOnClickListener(this);

    }

    public void bindMic(RoomQueueInfo queueInfo, int micPosition) {

        // A null entry returns before anything is stored, so the views and fields keep whatever
        // the previous bind set.
        if (queueInfo == null) {
            return;
        }
        this.micPosition = micPosition;
        this.queueInfo = queueInfo;
        RoomMicInfo mic = queueInfo.mRoomMicInfo;
        IMChatRoomMember chatMember = queueInfo.mChatRoomMember;
        // With no mic info the seat is treated as open and unlocked, which matches onClick sending
        // onInviteUpMic and onLockMic in that case.
        if (mic == null) {
            // No Mic
            rootView.setVisibility(View.VISIBLE);
            borderImage.setVisibility(View.GONE);
            upImage.setVisibility(View.VISIBLE);
            lockImage.setVisibility(View.GONE);
            setAvatar("", null);
            inviteOrMuteImage.setImageResource(R.drawable.ic_mic_ctrl_invite);
            lockOrDownImage.setImageResource(R.drawable.ic_mic_ctrl_lock);
        } else {
            // Have Mic
            if (mic.isMicHideFlag()){
                // INVISIBLE keeps the seat's slot in the layout; none of the child views are
                // updated for a hidden mic.
                rootView.setVisibility(View.INVISIBLE);
            } else {
                rootView.setVisibility(View.VISIBLE);

                if (chatMember != null) {
                    lockImage.setVisibility(View.GONE);
                    // While a member sits here, the second icon kicks them instead of locking, and
                    // the first icon toggles mute.
                    lockOrDownImage.setImageResource(R.drawable.ic_mic_ctrl_kick_down);

                    // Member On Mic
                    upImage.setVisibility(View.INVISIBLE);

                    // Handle Mic Mute
                    if (mic.isMicMute()){
                        // The icon shows the current mute state; onClick passes that same
                        // isMicMute value to onMicOpenChanged.
                        inviteOrMuteImage.setImageResource(R.drawable.ic_mic_ctrl_mute);
                    } else {
                        inviteOrMuteImage.setImageResource(R.drawable.ic_mic_ctrl_unmute);
                    }

                    setAvatar(chatMember.getAvatar(), chatMember.getVipInfo());
                    borderImage.setVisibility(View.VISIBLE);
                } else {
                    borderImage.setVisibility(View.GONE);
                    inviteOrMuteImage.setImageResource(R.drawable.ic_mic_ctrl_invite);

                    // On an empty seat the lock flag decides both the lock badge and whether the
                    // second icon offers lock or unlock.
                    if (mic.isMicLock()){
                        upImage.setVisibility(View.INVISIBLE);
                        lockImage.setVisibility(View.VISIBLE);

                        // Mic Status For Lock
                        lockOrDownImage.setImageResource(R.drawable.ic_mic_ctrl_unlock);
                    } else {
                        upImage.setVisibility(View.VISIBLE);
                        lockImage.setVisibility(View.GONE);

                        // Mic Status For Up
                        lockOrDownImage.setImageResource(R.drawable.ic_mic_ctrl_lock);
                    }

                    setAvatar("", null);
                }
            }


        }
    }

    public void setAvatar(String avatar, VipInfo vipInfo) {
        // An empty or null avatar clears the drawable and hides the image; otherwise the image
        // loads with the VIP flag from VipResourceUtils.
        boolean isVipQualified = VipResourceUtils.isVipQualified(vipInfo);

        if (TextUtils.isEmpty(avatar)) {
            avatarImage.setImageDrawable(null);
            avatarImage.setVisibility(View.GONE);
            return;
        }
        avatarImage.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(avatar, avatarImage, isVipQualified);
    }

    public void setListener(MicActionListener listener) {
        this.listener = listener;
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_invite_or_mute:
                if (listener != null) {
                    // A missing entry or member means an empty seat, so the icon invites; when a
                    // member sits but there is no mic info, nothing is sent.
                    if (queueInfo == null || queueInfo.getMChatRoomMember() == null) {
                        listener.onInviteUpMic(micPosition);
                    } else if (queueInfo.getMRoomMicInfo() != null) {
                        listener.onMicOpenChanged(micPosition, queueInfo.getMRoomMicInfo().isMicMute());
                    }
                }
                break;
            case R.id.iv_lock_or_down:
                if (listener == null) {
                    return;
                }
                // The branch order matches bindMic: kick when a member is seated, otherwise lock
                // or unlock by the mic's current lock flag, and lock when there is no entry or no
                // mic info.
                if (queueInfo != null && queueInfo.getMChatRoomMember() != null) {
                    listener.onKickMic(micPosition);
                } else {
                    if (queueInfo == null) {
                        listener.onLockMic(micPosition);
                    } else {
                        RoomMicInfo roomMicInfo = queueInfo.mRoomMicInfo;
                        if (roomMicInfo != null) {
                            if (roomMicInfo.isMicLock()) {
                                listener.onUnlockMic(micPosition);
                            } else {
                                listener.onLockMic(micPosition);
                            }
                        } else {
                            listener.onLockMic(micPosition);
                        }
                    }
                }
                break;
        }
    }
}
