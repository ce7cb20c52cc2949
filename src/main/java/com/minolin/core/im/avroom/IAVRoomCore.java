package com.minolin.core.im.avroom;

public interface IAVRoomCore {

    /**
     * Opens (1) or closes (0) the current room's public chat, sent by its owner or an admin.
     */
    void changeRoomMsgFilter(int roomType, boolean isRoomOwner, int publicChatSwitch, String ticket, long uid);
}
