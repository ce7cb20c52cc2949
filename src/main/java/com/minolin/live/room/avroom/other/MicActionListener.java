package com.minolin.live.room.avroom.other;

import com.minolin.core.bean.IMChatRoomMember;

/**
 * Taps on a mic seat. Seat views report taps on a seat, its avatar, charm and lock; the owner's mic
 * control panel reports kick, invite, lock and mute. Each listener overrides the actions it handles,
 * the others do nothing.
 */
public abstract class MicActionListener {
    public void onMicClick(int micPosition, IMChatRoomMember roomMember) {
    }

    public void onMicAvatarClick(int micPosition) {
    }

    public void onUserCharmClick(long uid) {
    }

    public void onMicLockClick(int micPosition) {
    }

    public void onMicLongPress(int micPosition) {
    }

    public void onKickMic(int micPosition) {
    }

    public void onInviteUpMic(int micPosition) {
    }

    public void onLockMic(int micPosition) {
    }

    public void onUnlockMic(int micPosition) {
    }

    public void onMicOpenChanged(int micPosition, boolean isOpen) {
    }
}
