/*
 * Describes one person taking part in a lucky wheel round: profile values, partition ids,
 * identifiers and a won gold amount, each behind a plain getter and setter with no checks. It is
 * Serializable and holds only string and primitive fields, so it can be nested inside
 * LuckyWheelInfo when that object is serialized.
 */
package com.minolin.core.luckywheel.bean;

import java.io.Serializable;

public class LuckyWheelMember implements Serializable {

    /**
     * Kept as a string and stored as given; null until set.
     */
    private String appNoStr;
    private String avatar;
    private int gender; //性别
    private String nick;
    private long roomUid;   //房间uid
    /**
     * Both partition ids default to 0 until set.
     */
    private int secondPartitionId;
    private int topPartitionId;
    private long uid; //参与或获奖的用户uid
    /**
     * Stays 0 unless set, so a member with no recorded winnings and one who won nothing read the
     * same.
     */
    private long winGold; //赢得的金币数
    private long yooyId;

    public String getAppNoStr() {
        return appNoStr;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public String getNick() {
        return nick;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public int getSecondPartitionId() {
        return secondPartitionId;
    }

    public int getTopPartitionId() {
        return topPartitionId;
    }

    public long getUid() {
        return uid;
    }

    public long getWinGold() {
        return winGold;
    }

    public long getYooyId() {
        return yooyId;
    }

    public void setAppNoStr(String appNoStr) {
        this.appNoStr = appNoStr;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public void setSecondPartitionId(int secondPartitionId) {
        this.secondPartitionId = secondPartitionId;
    }

    public void setTopPartitionId(int topPartitionId) {
        this.topPartitionId = topPartitionId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setWinGold(long winGold) {
        this.winGold = winGold;
    }

    public void setYooyId(long yooyId) {
        this.yooyId = yooyId;
    }

}
