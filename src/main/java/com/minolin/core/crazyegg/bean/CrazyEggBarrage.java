/*
 * Serializable record for one barrage line. It holds who it is about (uid, nick, avatar, appNoStr,
 * erbanNo) and which prize (prizeId, prizeName, prizeImgUrl, goldPrice), plus an int type. Plain
 * getters and setters only; nothing is checked or derived.
 */
package com.minolin.core.crazyegg.bean;

import java.io.Serializable;

public class CrazyEggBarrage implements Serializable {

    private String appNoStr;
    private long erbanNo;
    private long goldPrice;
    private String nick;
    private long prizeId;
    private String prizeImgUrl;
    private String avatar;
    /**
     * uid and erbanNo are separate longs, and setting one does not change the other.
     */
    private long uid;
    private String prizeName;
    /**
     * No constants for type are defined here, so the meaning of each value rests with the code
     * that sets and reads it.
     */
    private int type;

    public String getAppNoStr() {
        return appNoStr;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public long getGoldPrice() {
        return goldPrice;
    }

    public String getNick() {
        return nick;
    }

    public long getPrizeId() {
        return prizeId;
    }

    public String getPrizeImgUrl() {
        return prizeImgUrl;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public int getType() {
        return type;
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

    public void setGoldPrice(long goldPrice) {
        this.goldPrice = goldPrice;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPrizeId(long prizeId) {
        this.prizeId = prizeId;
    }

    public void setPrizeImgUrl(String prizeImgUrl) {
        this.prizeImgUrl = prizeImgUrl;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
