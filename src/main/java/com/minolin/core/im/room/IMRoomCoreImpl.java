/*
 * Implements the chat room core module on AbstractCoreManager and exposes the entered room's
 * result data in a public field.
 */
package com.minolin.core.im.room;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.minolin.framework.coremanager.AbstractCoreManager;

public class IMRoomCoreImpl extends AbstractCoreManager implements IIMRoomCore {
    private static final String TAG = "IMRoomCoreImpl";
    // 聊天室信息
    public EnterChatRoomResultData imRoomInfo;

    public IMRoomCoreImpl() {
    }

    @Override
    public void sendMessage(ChatRoomMessage roomMessage) {
    }
}
