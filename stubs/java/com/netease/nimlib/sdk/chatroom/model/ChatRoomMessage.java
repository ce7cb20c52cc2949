// Stand-in for the NIM SDK's chat-room message: a LocalMessage of a room, with its sender's room details.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.LocalMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class ChatRoomMessage extends LocalMessage {
    private ChatRoomMessageExtension chatRoomMessageExtension;

    public ChatRoomMessage() {
    }

    public ChatRoomMessage(String roomId, MsgTypeEnum type) {
        super(roomId, SessionTypeEnum.ChatRoom, type);
    }

    public ChatRoomMessageExtension getChatRoomMessageExtension() {
        return chatRoomMessageExtension;
    }

    public void setChatRoomMessageExtension(ChatRoomMessageExtension extension) {
        chatRoomMessageExtension = extension;
    }
}
