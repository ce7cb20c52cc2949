/*
 * Declares the chat room core module, whose only operation sends a ChatRoomMessage.
 */
package com.minolin.core.im.room;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.minolin.framework.coremanager.ICoreModule;

public interface IIMRoomCore extends ICoreModule {
    void sendMessage(ChatRoomMessage roomMessage);
}
