// Stand-in for the NIM SDK's chat-room observers: registrations kept by the in-memory IM (LocalIM).
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.LocalIM;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;

import java.util.List;

public class ChatRoomServiceObserver {
    static final String RECEIVE = "room/receive";
    static final String KICK_OUT = "room/kickOut";
    static final String ONLINE = "room/online";

    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        LocalIM.observe(RECEIVE, observer, register);
    }

    public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
        LocalIM.observe(KICK_OUT, observer, register);
    }

    public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
        LocalIM.observe(ONLINE, observer, register);
    }
}
