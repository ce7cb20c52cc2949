/*
 * Serializable user entry for a ranked list. It holds identity fields (uid, erbanNo, nick, avatar,
 * gender, appNoStr), an int rank, a regionId and a long totalNum. Values are stored and returned
 * unchanged. Nothing here sorts entries by rank or totalNum, so any order comes from the list that
 * holds them.
 */
package com.minolin.core.crazyegg.bean;

import java.io.Serializable;

public class CrazyEggUser implements Serializable {
    private long uid;
    private long erbanNo;
    private int gender;
    private String avatar;
    private String nick;
    private String appNoStr;
    /**
     * Stored rather than computed, so it can disagree with totalNum order whenever the source data
     * does.
     */
    private int rank;
    private int regionId;
    private long totalNum;

    public String getAppNoStr() {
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

    public String getNick() {
        return nick;
    }

    public int getRank() {
        return rank;
    }

    public int getRegionId() {
        return regionId;
    }

    public long getTotalNum() {
        return totalNum;
    }

    public long getUid() {
        return uid;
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

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public void setTotalNum(long totalNum) {
        this.totalNum = totalNum;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
