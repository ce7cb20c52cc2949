// Stand-in for the NIM SDK's kinds of notification messages (chat-room events).
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    ChatRoomMemberIn, ChatRoomMemberExit, ChatRoomMemberBlackAdd, ChatRoomManagerAdd, ChatRoomManagerRemove,
    ChatRoomInfoUpdated, ChatRoomQueueChange
}
