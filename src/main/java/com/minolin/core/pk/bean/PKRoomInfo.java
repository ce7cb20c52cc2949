/*
 * Holds one room's view of a PK round as a plain mutable bean. It keeps ids for the PK and the
 * round, the two room uids and the open and accept uids, int codes for mode, type and round
 * status, timing values, and a SimpleRoomInfo summary for each side. Every field is read and
 * written only through its getter and setter, with no checks, so unset numbers stay 0 and unset
 * room summaries stay null.
 */
package com.minolin.core.pk.bean;

/**
 * 房间PK信息
 */
public class PKRoomInfo {

    /**
     * 此房间的uid
     */
    private long roomUid;
    /**
     * openUid and acceptUid are kept apart from roomUid and targetRoomUid, and nothing here ties
     * one pair to the other, so callers must not assume they match.
     */
    private long openUid;
    private long acceptUid;
    private long pkId;
    private long roundId;
    /**
     * The int codes below are stored as given, with no range check, and their meaning lives in
     * whatever code sets and reads them.
     */
    private int pkMode;
    private int teamSize;
    private int pkType;
    private int roundStatus;
    private long duration;
    private long createTime;
    /**
     * PK的对方uid
     */
    private long targetRoomUid;
    private long endTime;
    /**
     * roomInfo describes this room and targetRoomInfo the opposing one; either may be null until
     * it is set.
     */
    private SimpleRoomInfo roomInfo;
    private SimpleRoomInfo targetRoomInfo;

    public long getAcceptUid() {
        return acceptUid;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getDuration() {
        return duration;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getOpenUid() {
        return openUid;
    }

    public long getPkId() {
        return pkId;
    }

    public int getPkMode() {
        return pkMode;
    }

    public int getPkType() {
        return pkType;
    }

    public SimpleRoomInfo getRoomInfo() {
        return roomInfo;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public long getRoundId() {
        return roundId;
    }

    public int getRoundStatus() {
        return roundStatus;
    }

    public SimpleRoomInfo getTargetRoomInfo() {
        return targetRoomInfo;
    }

    public long getTargetRoomUid() {
        return targetRoomUid;
    }

    public int getTeamSize() {
        return teamSize;
    }

    public void setAcceptUid(long acceptUid) {
        this.acceptUid = acceptUid;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setOpenUid(long openUid) {
        this.openUid = openUid;
    }

    public void setPkId(long pkId) {
        this.pkId = pkId;
    }

    public void setPkMode(int pkMode) {
        this.pkMode = pkMode;
    }

    public void setPkType(int pkType) {
        this.pkType = pkType;
    }

    public void setRoomInfo(SimpleRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public void setRoundId(long roundId) {
        this.roundId = roundId;
    }

    public void setRoundStatus(int roundStatus) {
        this.roundStatus = roundStatus;
    }

    public void setTargetRoomInfo(SimpleRoomInfo targetRoomInfo) {
        this.targetRoomInfo = targetRoomInfo;
    }

    public void setTargetRoomUid(long targetRoomUid) {
        this.targetRoomUid = targetRoomUid;
    }

    public void setTeamSize(int teamSize) {
        this.teamSize = teamSize;
    }
}
