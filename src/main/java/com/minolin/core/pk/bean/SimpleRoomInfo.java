/*
 * Summarises one room for PK display: title, nick, cover, avatar, level info and its ids. Only
 * getRoomAppNoStr has logic, and every other accessor stores or returns a field as is.
 */
package com.minolin.core.pk.bean;

import android.text.TextUtils;

import com.minolin.core.room.bean.RoomLevelInfo;

/**
 * 当前房间和对方房间
 */
public class SimpleRoomInfo {

    private RoomLevelInfo roomLevelInfo;
    private String roomTitle;
    private long roomErbanNo;
    /**
     * roomAppNoStr and roomErbanNo are kept side by side; getRoomAppNoStr prefers the string and
     * falls back to the number.
     */
    private String roomAppNoStr;
    private String roomNick;
    private String frontCover;
    private long roomId;
    private String avatar;
    private long roomUid;

    public String getAvatar() {
        return avatar;
    }

    public String getFrontCover() {
        return frontCover;
    }

    public String getRoomAppNoStr() {
        // TextUtils.isEmpty is true for null and for a zero-length string, so either case falls
        // back to the number: with roomAppNoStr null and roomErbanNo 10086 the result is "10086",
        // and an unset roomErbanNo gives "0".
        if (TextUtils.isEmpty(roomAppNoStr)) {
            return roomErbanNo + "";
        }
        return roomAppNoStr;
    }

    public long getRoomErbanNo() {
        return roomErbanNo;
    }

    public long getRoomId() {
        return roomId;
    }

    public RoomLevelInfo getRoomLevelInfo() {
        return roomLevelInfo;
    }

    public String getRoomNick() {
        return roomNick;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFrontCover(String frontCover) {
        this.frontCover = frontCover;
    }

    public void setRoomAppNoStr(String roomAppNoStr) {
        // Setting the string to null or empty does not clear the value shown; getRoomAppNoStr then
        // returns the number instead.
        this.roomAppNoStr = roomAppNoStr;
    }

    public void setRoomErbanNo(long roomErbanNo) {
        this.roomErbanNo = roomErbanNo;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setRoomLevelInfo(RoomLevelInfo roomLevelInfo) {
        this.roomLevelInfo = roomLevelInfo;
    }

    public void setRoomNick(String roomNick) {
        this.roomNick = roomNick;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }
}
