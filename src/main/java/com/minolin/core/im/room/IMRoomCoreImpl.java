package com.minolin.core.im.room;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.minolin.framework.coremanager.a_2;

public class IMRoomCoreImpl extends a_2 implements IIMRoomCore {
    private static final String TAG = "IMRoomCoreImpl";
    // 聊天室信息
    public EnterChatRoomResultData imRoomInfo;

    /**
     * imRoomInfo starts null and the constructor never sets it, so readers must handle null.
     */
    public IMRoomCoreImpl() {
    }

    @Override
    public void sendMessage(ChatRoomMessage roomMessage) {
    }
}
