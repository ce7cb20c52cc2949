// Stand-in for the NIM SDK's chat-room service: rooms of the in-memory IM (LocalIM.Room) with their members
// and mic queue. Entering adds the member and tells the room (a member-in notification, which the observers of
// this device get too); a message sent is stored with the sender's room details for the other members; queue
// changes are told to the room like member-in.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.Done;
import com.netease.nimlib.LocalIM;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomRoomMemberInAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.util.Entry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ChatRoomService {
    public InvocationFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        String roomId = data.getRoomId();
        if (LocalIM.account == null) {
            LocalIM.room(roomId).enterError = ResponseCode.RES_FORBIDDEN;
            return Done.failed(ResponseCode.RES_FORBIDDEN);
        }
        ChatRoomMember member = new ChatRoomMember(roomId, LocalIM.account, data.getNick(), data.getAvatar(),
                data.getExtension());
        LocalIM.Room room;
        synchronized (LocalIM.class) {
            room = LocalIM.room(roomId);
            room.enterError = 0;
            room.members.put(LocalIM.account, member);
        }
        UserService.save(new NimUserInfo(LocalIM.account, data.getNick(), data.getAvatar(), GenderEnum.UNKNOWN));
        LocalIM.emit(ChatRoomServiceObserver.ONLINE, new ChatRoomStatusChangeData(roomId, StatusCode.LOGINED));
        tell(roomId, new ChatRoomRoomMemberInAttachment(Collections.singletonList(LocalIM.account),
                data.getNotifyExtension()));
        return Done.ok(new EnterChatRoomResultData(roomId, room.info, member));
    }

    public void exitChatRoom(String roomId) {
        synchronized (LocalIM.class) {
            LocalIM.Room room = LocalIM.rooms.get(roomId);
            if (room != null && LocalIM.account != null) room.members.remove(LocalIM.account);
        }
    }

    public int getEnterErrorCode(String roomId) {
        LocalIM.Room room = LocalIM.rooms.get(roomId);
        return room == null ? 0 : room.enterError;
    }

    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        String roomId = message.getSessionId();
        ChatRoomMember sender;
        synchronized (LocalIM.class) {
            LocalIM.Room room = LocalIM.rooms.get(roomId);
            sender = room == null || LocalIM.account == null ? null : room.members.get(LocalIM.account);
            if (sender != null) {
                message.sent(sender.getNick());
                message.setChatRoomMessageExtension(new ChatRoomMessageExtension(sender.getNick(), sender.getAvatar(),
                        sender.getExtension()));
                room.messages.add(message);
            }
        }
        // The other members get it; the sender's own device is not sent its message back.
        return sender == null ? Done.failed(ResponseCode.RES_FORBIDDEN) : Done.ok(null);
    }

    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
        List<ChatRoomMember> found = new ArrayList<>();
        synchronized (LocalIM.class) {
            LocalIM.Room room = LocalIM.rooms.get(roomId);
            if (room != null) {
                for (String account : accounts) {
                    ChatRoomMember member = room.members.get(account);
                    if (member != null) found.add(member);
                }
            }
        }
        return Done.ok(found);
    }

    public InvocationFuture<List<Entry<String, String>>> fetchQueue(String roomId) {
        List<Entry<String, String>> items = new ArrayList<>();
        synchronized (LocalIM.class) {
            for (Map.Entry<String, String> e : LocalIM.room(roomId).queue.entrySet()) {
                items.add(new Entry<>(e.getKey(), e.getValue()));
            }
        }
        return Done.ok(items);
    }

    /** Adds or replaces a queue item (a mic seat) and tells the room. */
    public InvocationFuture<Void> updateQueue(String roomId, String key, String value) {
        synchronized (LocalIM.class) {
            LocalIM.room(roomId).queue.put(key, value);
        }
        tell(roomId, new ChatRoomQueueChangeAttachment(ChatRoomQueueChangeType.OFFER, key, value));
        return Done.ok(null);
    }

    /** Takes a queue item out (the first one when key is empty) and tells the room. */
    public InvocationFuture<Entry<String, String>> pollQueue(String roomId, String key) {
        String value;
        synchronized (LocalIM.class) {
            Map<String, String> queue = LocalIM.room(roomId).queue;
            if ((key == null || key.isEmpty()) && !queue.isEmpty()) key = queue.keySet().iterator().next();
            value = key == null ? null : queue.remove(key);
        }
        if (value == null) return Done.failed(ResponseCode.RES_ENONEXIST);
        tell(roomId, new ChatRoomQueueChangeAttachment(ChatRoomQueueChangeType.POLL, key, value));
        return Done.ok(new Entry<>(key, value));
    }

    /** Tells the room's members of an event (a notification), as the IM service does for the room's server too. */
    public static void tell(String roomId, MsgAttachment attachment) {
        ChatRoomMessage notice = new ChatRoomMessage(roomId, MsgTypeEnum.notification);
        notice.setAttachment(attachment);
        // Notifications carry sender details too; those of the server's own notifications are empty.
        notice.setChatRoomMessageExtension(new ChatRoomMessageExtension(null, null, null));
        notice.sent(null);
        receive(notice);
    }

    /** A message from outside this process (another member, the room's server) reaches the room's members here. */
    public static void receive(ChatRoomMessage message) {
        boolean member;
        synchronized (LocalIM.class) {
            LocalIM.Room room = LocalIM.room(message.getSessionId());
            room.messages.add(message);
            member = LocalIM.account != null && room.members.containsKey(LocalIM.account);
        }
        // Only a room this device has entered is told.
        if (member) LocalIM.emit(ChatRoomServiceObserver.RECEIVE, new ArrayList<>(Collections.singletonList(message)));
    }
}
