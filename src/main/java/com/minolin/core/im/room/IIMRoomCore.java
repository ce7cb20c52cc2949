package com.minolin.core.im.room;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.minolin.framework.coremanager.g_2;

public interface IIMRoomCore extends g_2 {
    /**
     * Takes an already built chat room message from the NIM SDK.
     */
    void sendMessage(ChatRoomMessage roomMessage);
}
