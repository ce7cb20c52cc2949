/*
 * A mutable holder of end-of-broadcast figures (ids, viewer and new-fan counts, earnings and live
 * time) with plain pass-through accessors.
 */
package com.minolin.core.room.bean;

/*直播结束信息*/

public class LiveRoomFinishInfo {
    private long uid;//主播ID
    private long roomId;//房间ID
    private int watchNum;//观看人数
    private int fansNum;//新增粉丝数
    /**
     * Earnings are a double, so sums carry binary rounding; for example, 0.1 plus 0.2 gives
     * 0.30000000000000004.
     */
    private double redBeanNum;//总收益榴莲
    /**
     * liveTime is kept as a preformatted string, unlike the numeric counters, and is never parsed
     * here.
     */
    private String liveTime;
    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public double getRedBeanNum() {
        return redBeanNum;
    }

    public void setRedBeanNum(double redBeanNum) {
        this.redBeanNum = redBeanNum;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getWatchNum() {
        return watchNum;
    }

    public void setWatchNum(int watchNum) {
        this.watchNum = watchNum;
    }

}
