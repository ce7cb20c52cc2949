/*
 * Reports a room's level change: the room's uid, its experience as a double and the RoomLevelInfo
 * that now applies, whose needMin and needMax bounds are long values.
 */
package com.minolin.core.room.bean;

public class RoomLevelUpdateVo {
    private double experience;
    private RoomLevelInfo roomLevelInfo;
    private long roomUid;

    public double getExperience() {
        return experience;
    }

    public RoomLevelInfo getRoomLevelInfo() {
        return roomLevelInfo;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public void setExperience(double experience) {
        this.experience = experience;
    }

    public void setRoomLevelInfo(RoomLevelInfo roomLevelInfo) {
        this.roomLevelInfo = roomLevelInfo;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }
}
