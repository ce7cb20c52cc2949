/*
 * Records one visitor entry as plain fields: who visited, how many times, when they last visited,
 * and a grouping date. Only getAppNoStr computes anything, substituting the numeric erbanNo when
 * no appNoStr string is set; toString prints the raw field instead.
 */
package com.minolin.core.user.bean;

import android.text.TextUtils;

public class VisitorInfo {

    private long visitorNum; // 访问次数
    private long lastVisitorTime; // 最近一次访问的时间
    private long visitorUid; // 访问人
    private String nick; // 访问人昵称
    private String avatar; // 访问人头像
    private long erbanNo; // 访问人ID
    private int gender; // 访问人性别
    private String appNoStr; // 名义号ID
    /**
     * Stored and returned unchanged; nothing here derives it from lastVisitorTime, so callers set
     * each one separately.
     */
    private long groupDate; //分组日期

    /**
     * TextUtils.isEmpty is true for both null and "", so either falls back to erbanNo as a decimal
     * string. With appNoStr null and erbanNo 12345 the result is "12345", so this getter never
     * returns null.
     */
    public String getAppNoStr() {
        return TextUtils.isEmpty(appNoStr) ? erbanNo + "" : appNoStr;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public int getGender() {
        return gender;
    }

    public long getGroupDate() {
        return groupDate;
    }

    public long getLastVisitorTime() {
        return lastVisitorTime;
    }

    public String getNick() {
        return nick;
    }

    public long getVisitorNum() {
        return visitorNum;
    }

    public long getVisitorUid() {
        return visitorUid;
    }

    public void setAppNoStr(String appNoStr) {
        this.appNoStr = appNoStr;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGroupDate(long groupDate) {
        this.groupDate = groupDate;
    }

    public void setLastVisitorTime(long lastVisitorTime) {
        this.lastVisitorTime = lastVisitorTime;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setVisitorNum(long visitorNum) {
        this.visitorNum = visitorNum;
    }

    public void setVisitorUid(long visitorUid) {
        this.visitorUid = visitorUid;
    }

    /**
     * Prints appNoStr as stored, so a missing value appears as null or blank here even though
     * getAppNoStr would return the erbanNo text.
     */
    @Override
    public String toString() {
        return "VisitorInfo{" +
                ", avatar=" + avatar +
                ", erbanNo='" + erbanNo + '\'' +
                ", appNoStr='" + appNoStr + '\'' +
                ", gender='" + gender + '\'' +
                ", groupDate='" + groupDate + '\'' +
                ", lastVisitorTime=" + lastVisitorTime +
                ", nick='" + nick + '\'' +
                ", visitorNum=" + visitorNum +
                ", visitorUid=" + visitorUid +
                '}';
    }
}
