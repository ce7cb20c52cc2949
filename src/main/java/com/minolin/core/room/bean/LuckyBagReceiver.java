/*
 * Holds one recipient's entry for a red packet: identity fields, the gold received, and a gift
 * count and picture. Accessors pass fields straight through, and every field is a primitive or a
 * String, so Java serialization stores the whole object.
 */
package com.minolin.core.room.bean;

import java.io.Serializable;

public class LuckyBagReceiver implements Serializable {

    private long uid;
    private String nick;
    private String avatar;
    private String appNoStr;
    private long yooyId;
    private int giftNum;
    /**
     * gold and giftNum are separate values; nothing here converts one into the other or checks
     * that either is positive.
     */
    private long gold;
    private String giftUrl;
    /**
     * type is a bare int with no constants here, and its value is never checked.
     */
    private int type;

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public long getGold() {
        return gold;
    }

    public void setGold(long gold) {
        this.gold = gold;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public String getAppNoStr() {
        return appNoStr;
    }

    public void setAppNoStr(String appNoStr) {
        this.appNoStr = appNoStr;
    }

    public long getYooyId() {
        return yooyId;
    }

    public void setYooyId(long yooyId) {
        this.yooyId = yooyId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
