// Stand-in for the NetEase IM (NIM) cloud and SDK core: the in-process state of an in-memory IM.
// The account logged in, the messages sent (stored per session), the recent contacts made from them,
// the teams, the chat rooms (members and mic queue per room) and the observers the app registers all live here.
package com.netease.nimlib;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocalIM {
    public static String account;
    public static StatusCode status = StatusCode.UNLOGIN;
    /** P2P and team messages, in the order they were sent. */
    public static final List<LocalMessage> messages = new ArrayList<>();
    /** Recent contacts by session key (type + id), the latest first. */
    public static final Map<String, LocalRecentContact> recents = new LinkedHashMap<>();
    public static final Map<String, Room> rooms = new HashMap<>();
    /** The teams by id, as the app's server made them. */
    public static final Map<String, LocalTeam> teams = new HashMap<>();
    /** The session key of the chat on screen (MsgService.setChattingAccount): what arrives in it is read at once. */
    public static String chatting;
    private static final Map<String, List<Observer<?>>> observers = new HashMap<>();

    private LocalIM() {
    }

    /** One chat room: who is in it, its mic queue and the messages sent to it. */
    public static final class Room {
        public final Map<String, ChatRoomMember> members = new LinkedHashMap<>();
        public final Map<String, String> queue = new LinkedHashMap<>();
        public final List<ChatRoomMessage> messages = new ArrayList<>();
        public final ChatRoomInfo info;
        public int enterError;

        Room(String roomId) {
            info = new ChatRoomInfo(roomId);
        }
    }

    public static Room room(String roomId) {
        return rooms.computeIfAbsent(roomId, Room::new);
    }

    public static synchronized LocalTeam team(String teamId) {
        return teams.computeIfAbsent(teamId, LocalTeam::new);
    }

    public static String sessionKey(String sessionId, SessionTypeEnum type) {
        return type + "/" + sessionId;
    }

    public static synchronized void observe(String topic, Observer<?> observer, boolean register) {
        List<Observer<?>> list = observers.computeIfAbsent(topic, k -> new CopyOnWriteArrayList<>());
        if (register) {
            if (!list.contains(observer)) list.add(observer);
        } else {
            list.remove(observer);
        }
    }

    /** Hands the event to the topic's observers on the main thread, after the call that caused it, as the SDK does. */
    @SuppressWarnings("unchecked")
    public static <T> void emit(String topic, T event) {
        List<Observer<?>> list;
        synchronized (LocalIM.class) {
            list = observers.get(topic);
        }
        if (list == null || list.isEmpty()) return;
        List<Observer<?>> targets = new ArrayList<>(list);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Observer<?> o : targets) ((Observer<T>) o).onEvent(event);
        });
    }

    /** Forgets everything: a fresh IM, as after the app's process starts. */
    public static synchronized void reset() {
        account = null;
        status = StatusCode.UNLOGIN;
        messages.clear();
        recents.clear();
        rooms.clear();
        teams.clear();
        chatting = null;
        observers.clear();
    }
}
