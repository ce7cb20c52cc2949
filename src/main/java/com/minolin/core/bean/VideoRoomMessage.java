/*
 * Extends ChatRoomMessage with six more values, a room uid, a type code, a position, a gold
 * amount, a member and a wait-queue entry, each kept in a private field behind a plain getter and
 * setter with no checks or links between them.
 */
package com.minolin.core.bean;

import com.minolin.core.room.bean.WaitQueuePersonInfo;

public class VideoRoomMessage extends ChatRoomMessage {

    private long roomUid;

    private int type;

    private int position;

    private int needGold;

    /**
     * Reference fields start as null and stay so until set, so callers of getMotherMember and
     * getWaitQueuePersonInfo must allow for null.
     */
    private IMChatRoomMember motherMember;

    private WaitQueuePersonInfo waitQueuePersonInfo;

    public long getRoomUid() {
        return roomUid;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getNeedGold() {
        return needGold;
    }

    public void setNeedGold(int needGold) {
        this.needGold = needGold;
    }

    public IMChatRoomMember getMotherMember() {
        return motherMember;
    }

    public void setMotherMember(IMChatRoomMember motherMember) {
        this.motherMember = motherMember;
    }

    public WaitQueuePersonInfo getWaitQueuePersonInfo() {
        return waitQueuePersonInfo;
    }

    public void setWaitQueuePersonInfo(WaitQueuePersonInfo waitQueuePersonInfo) {
        this.waitQueuePersonInfo = waitQueuePersonInfo;
    }
}
