/*
 * One ranking entry as a plain value holder with no logic. PlantBeanModel.getBeanRank hands back a
 * SafeJsonObject rather than this type.
 */
package com.minolin.core.plantbean.bean;

import java.io.Serializable;

/**
 * 种豆得豆排行榜
 */

public class PlantbeanUser implements Serializable{
    private String appNoStr;
    private String avatar;
    private long erbanNo;
    private int gender;
    private String nick;
    /**
     * Stored as given; nothing here checks that it matches the order of totalNum.
     */
    private int rank;
    private int regionId;
    private long totalNum;
    private long uid;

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
