// Stand-in for the NIM SDK's event of being put out of a chat room.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;
import java.util.Map;

public class ChatRoomKickOutEvent implements Serializable {
    private final String roomId;
    private final Map<String, Object> extension;

    public ChatRoomKickOutEvent(String roomId, Map<String, Object> extension) {
        this.roomId = roomId;
        this.extension = extension;
    }

    public String getRoomId() {
        return roomId;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }
}
