package com.minolin.core.room.bean;

import com.minolin.core.bean.IMChatRoomMember;

/**
 * A user of a room's online list: the member, their role in the room and whether they hold a seat.
 */
public class OnlineChatMember {
    public IMChatRoomMember chatRoomMember;
    public int roleType;
    public boolean isOnMic;

    public boolean isSuperadmin() {
        return chatRoomMember != null && chatRoomMember.isRoomSuperAdmin();
    }
}
