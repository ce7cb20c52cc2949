/*
 * Describes one PK invitation: the requesting and invited rooms and users, the red and blue team
 * rooms as SimpleRoomInfo, an end time, a message time, the mode and the operation string. All
 * fields are plain mutable state with matching accessors and no checks or derived values.
 */
package com.minolin.core.pk.bean;

/**
 * pk邀请信息
 */
public class PKInviteInfo {
    private SimpleRoomInfo blueTeamRoom;
    /**
     * endTime and messageTime are longs stored as given; nothing here compares them or checks
     * their order.
     */
    private long endTime;
    //被邀请方的roomId
    private long inviteRoomId;
    /**
     * inviteRoomUid, inviteUid and roomUid are int while roomId and inviteRoomId are long. The int
     * fields can only hold values from Integer.MIN_VALUE to Integer.MAX_VALUE, so a wider id would
     * not fit without loss.
     */
    private int inviteRoomUid;
    private int inviteUid;
    private long messageTime;
    //邀请状态（send_invite/agree_invite/refuse_invite/cancel_invite）
    private String optType;
    private int pkMode;
    private SimpleRoomInfo redTeamRoom;
    //请求方的roomId
    private long roomId;
    private int roomUid;

    public SimpleRoomInfo getBlueTeamRoom() {
        return blueTeamRoom;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getInviteRoomId() {
        return inviteRoomId;
    }

    public int getInviteRoomUid() {
        return inviteRoomUid;
    }

    public int getInviteUid() {
        return inviteUid;
    }

    public long getMessageTime() {
        return messageTime;
    }

    public String getOptType() {
        return optType;
    }

    public int getPkMode() {
        return pkMode;
    }

    public SimpleRoomInfo getRedTeamRoom() {
        return redTeamRoom;
    }

    public long getRoomId() {
        return roomId;
    }

    public int getRoomUid() {
        return roomUid;
    }

    public void setBlueTeamRoom(SimpleRoomInfo blueTeamRoom) {
        this.blueTeamRoom = blueTeamRoom;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setInviteRoomId(long inviteRoomId) {
        this.inviteRoomId = inviteRoomId;
    }

    public void setInviteRoomUid(int inviteRoomUid) {
        this.inviteRoomUid = inviteRoomUid;
    }

    public void setInviteUid(int inviteUid) {
        this.inviteUid = inviteUid;
    }

    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }

    public void setOptType(String optType) {
        this.optType = optType;
    }

    public void setPkMode(int pkMode) {
        this.pkMode = pkMode;
    }

    public void setRedTeamRoom(SimpleRoomInfo redTeamRoom) {
        this.redTeamRoom = redTeamRoom;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setRoomUid(int roomUid) {
        this.roomUid = roomUid;
    }
}
