// Stand-in for the NIM SDK's notification that members entered a chat room.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.List;
import java.util.Map;

public class ChatRoomRoomMemberInAttachment extends ChatRoomNotificationAttachment {
    public ChatRoomRoomMemberInAttachment(List<String> targets, Map<String, Object> extension) {
        super(NotificationType.ChatRoomMemberIn, targets, extension);
    }
}
