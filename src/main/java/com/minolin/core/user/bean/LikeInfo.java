/*
 * Records one entry of a like list: a user's avatar, number, gender and nick, plus groupDate,
 * lastLikeTime, likeNum and likeUid. Every accessor reads or writes its field directly. The
 * exception is getAppNoStr, which returns the decimal text of erbanNo when the string form is null
 * or empty, matching FansInfo. toString prints all nine fields.
 */
package com.minolin.core.user.bean;

import android.text.TextUtils;

public class LikeInfo {
    private String avatar;
    private long erbanNo;
    private String appNoStr;
    private int gender;
    /**
     * groupDate and lastLikeTime are plain longs stored as given; no unit or time zone is applied
     * here.
     */
    private long groupDate;
    private long lastLikeTime;
    private String nick;
    private long likeNum;
    private long likeUid;

    /**
     * For example, appNoStr "" and erbanNo 88 give "88". Any non-empty value, even one made only
     * of spaces, is returned as is.
     */
    public String getAppNoStr() {
        if (TextUtils.isEmpty(appNoStr)) {
            return erbanNo + "";
        }
        return appNoStr;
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

    public long getLastLikeTime() {
        return lastLikeTime;
    }

    public long getLikeNum() {
        return likeNum;
    }

    public long getLikeUid() {
        return likeUid;
    }

    public String getNick() {
        return nick;
    }

    /**
     * Storing null or "" makes getAppNoStr fall back to erbanNo again.
     */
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

    public void setLastLikeTime(long lastLikeTime) {
        this.lastLikeTime = lastLikeTime;
    }

    public void setLikeNum(long likeNum) {
        this.likeNum = likeNum;
    }

    public void setLikeUid(long likeUid) {
        this.likeUid = likeUid;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    /**
     * Uses the raw appNoStr field, so it can print null where getAppNoStr would return the erbanNo
     * text.
     */
    @Override
    public String toString() {
        return "LikeInfo{" +
                ", avatar=" + avatar +
                ", erbanNo='" + erbanNo + '\'' +
                ", appNoStr='" + appNoStr + '\'' +
                ", gender='" + gender + '\'' +
                ", groupDate='" + groupDate + '\'' +
                ", lastLikeTime=" + lastLikeTime +
                ", nick='" + nick + '\'' +
                ", likeNum=" + likeNum +
                ", likeUid=" + likeUid +
                '}';
    }
}
