/*
 * Plain record of one room background entry: its id, name and image URL, owner uid, price, an
 * hours count, status, and creation, update and expiry times, each with a bare getter and setter.
 */
package com.minolin.core.room.bean;

/**
 * With no constructor or defaults, unset numbers read as 0 and strings as null, so a zero time or
 * id can mean either not sent or truly zero.
 */
public class RoomBgRecord {

    private long bgId;
    private String bgName;
    private String bgUrl;
    private long createTime;
    private long expireTime;
    /**
     * Stored as a double, unlike the other numbers, so fractional prices keep their fraction but
     * sums may pick up binary rounding error.
     */
    private double goldNum;
    private int hours;
    private int status;
    private long uid;
    private long updateTime;

    public long getBgId() {
        return bgId;
    }

    public String getBgName() {
        return bgName;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public double getGoldNum() {
        return goldNum;
    }

    public int getHours() {
        return hours;
    }

    public int getStatus() {
        return status;
    }

    public long getUid() {
        return uid;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setBgId(long bgId) {
        this.bgId = bgId;
    }

    public void setBgName(String bgName) {
        this.bgName = bgName;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setGoldNum(double goldNum) {
        this.goldNum = goldNum;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
