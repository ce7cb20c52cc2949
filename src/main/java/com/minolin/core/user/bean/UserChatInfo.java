/*
 * Holds one chat record: its id, a user id, an app number, the sent text, a room uid and a
 * creation time, all exposed through plain accessors.
 */
package com.minolin.core.user.bean;

public class UserChatInfo {
    // 聊天信息说明
    private long id;
    private long uid;
    private String appNo;
    private String sendText;
    private long roomUid;
    /**
     * A long stored exactly as given. No unit or clock is applied here, and it stays 0 until set.
     */
    private long createTime;

    public String getAppNo() {
        return appNo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getId() {
        return id;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public String getSendText() {
        return sendText;
    }

    public long getUid() {
        return uid;
    }

    public void setAppNo(String appNo) {
        this.appNo = appNo;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public void setSendText(String sendText) {
        this.sendText = sendText;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
