/*
 * Plain mutable data holder for one room activity, with a getter and setter per field and no
 * logic; ExploreModel.findAllRoomActivitys returns a list of these.
 */
package com.minolin.core.explore.bean;

public class RoomActivityVo {

    /**
     * Numeric codes with no constants defined here; their meaning comes from whatever fills them,
     * and the default is 0.
     */
    private int applyStatus;
    private String eventImage;
    private String eventRemark;
    private String eventTitle;
    /**
     * Primitive id fields default to 0 until set.
     */
    private long id;
    private long roomUid;
    /**
     * Times are raw longs; no unit or clock is fixed by this class, so callers must agree with the
     * producer.
     */
    private long leftTime;
    private long startTime;
    private int status;
    /**
     * Primitive, so an absent value reads as false rather than null.
     */
    private boolean subFlag;
    private long userNum;

    public int getApplyStatus() {
        return applyStatus;
    }

    public String getEventImage() {
        return eventImage;
    }

    public String getEventRemark() {
        return eventRemark;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public long getId() {
        return id;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public long getUserNum() {
        return userNum;
    }

    /**
     * This boolean getter uses the is prefix, which bean-style mappers pair with setSubFlag.
     */
    public boolean isSubFlag() {
        return subFlag;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public void setEventImage(String eventImage) {
        this.eventImage = eventImage;
    }

    public void setEventRemark(String eventRemark) {
        this.eventRemark = eventRemark;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubFlag(boolean subFlag) {
        this.subFlag = subFlag;
    }

    public void setUserNum(long userNum) {
        this.userNum = userNum;
    }
}
