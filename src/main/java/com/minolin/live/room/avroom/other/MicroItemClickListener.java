package com.minolin.live.room.avroom.other;

import com.minolin.core.bean.IMChatRoomMember;

/**
 * Taps on the seats of a room's mic view. Each room screen overrides the taps its mic view reports,
 * the others do nothing.
 */
public abstract class MicroItemClickListener {
    /** A tap on a seat; the member is null when the view leaves the lookup to the listener. */
    public void onMicClick(int position, IMChatRoomMember member) {
    }

    public void onMicLongPress(int position) {
    }

    public void onMicUnlock(int position) {
    }

    public void onMicInput(int position) {
    }

    public void onAvatarClick(int position, IMChatRoomMember roomMember) {
    }

    public void onMentionMember(int position) {
    }

    public void onLockSeatClick(int position) {
    }

    public void onEmptySeatClick(int position) {
    }

    public void onMemberClick(int position, IMChatRoomMember chatRoomMember) {
    }

    public void onPositionClick(int position) {
    }
}
