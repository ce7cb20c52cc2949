/*
 * Holds one lucky box gold event: a message, the gold amount, the room's id, owner uid and type,
 * and the owner's nick. It is Serializable and has only String and primitive fields, so Java
 * serialization needs nothing more, and toString prints all six fields for logging.
 */
package com.minolin.core.room.bean;

import java.io.Serializable;

public class RoomLuckyBoxAddGold implements Serializable {

    /**
     * msg : 123123
     * golds : 1312
     * roomId : 32132
     * roomUid : 32131
     * roomType : 123123<BR>
     * roomOwnerNick : 13231<BR>
     */

    private String msg;
    /**
     * golds, roomId and roomUid are long while roomType is an int, so a room type code must fit in
     * 32 bits.
     */
    private long golds;
    private long roomId;
    private long roomUid;
    private int roomType;
    private String roomOwnerNick;

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getGolds() {
        return this.golds;
    }

    public void setGolds(long golds) {
        this.golds = golds;
    }

    public long getRoomId() {
        return this.roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public long getRoomUid() {
        return this.roomUid;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public int getRoomType() {
        return this.roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public String getRoomOwnerNick() {
        return this.roomOwnerNick;
    }

    public void setRoomOwnerNick(String roomOwnerNick) {
        this.roomOwnerNick = roomOwnerNick;
    }

    @Override
    public String toString() {
        return "RoomLuckyBoxAddGold{" +
                "msg='" + msg + '\'' +
                ", golds=" + golds +
                ", roomId=" + roomId +
                ", roomUid=" + roomUid +
                ", roomType=" + roomType +
                ", roomOwnerNick='" + roomOwnerNick + '\'' +
                '}';
    }
}
