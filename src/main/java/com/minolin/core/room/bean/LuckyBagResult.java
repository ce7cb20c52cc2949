/*
 * Holds one lucky-bag result as plain fields: sender details, gift details, amounts and the list
 * of receivers. Each field is read and written through a matching getter and setter with no
 * checks. It implements Serializable, so an instance can travel whole through Java serialization.
 */
package com.minolin.core.room.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape; adding,
 * removing or retyping a field changes it and makes bytes written before the change fail to
 * deserialize.
 */
public class LuckyBagResult implements Serializable {

    private long amount;
    private String appNoStr;
    private String avatar;
    private String blessingWord;

    private long giftGold;
    private long giftId;
    private int giftNum;
    private String giftUrl;

    private long gold;
    private String nick;
    private int num;
    /**
     * Java serialization writes this list and its elements along with the object, so the list
     * implementation and LuckyBagReceiver must also be Serializable or writing fails with
     * NotSerializableException.
     */
    private List<LuckyBagReceiver> receiveList;
    private long roomUid;
    private int type;
    private long uid;
    private long yooyId;

    public long getAmount() {
        return amount;
    }

    public String getAppNoStr() {
        return appNoStr;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBlessingWord() {
        return blessingWord;
    }

    public long getGiftGold() {
        return giftGold;
    }

    public long getGiftId() {
        return giftId;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public long getGold() {
        return gold;
    }

    public String getNick() {
        return nick;
    }

    public int getNum() {
        return num;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object; it is null until setReceiveList is called.
     */
    public List<LuckyBagReceiver> getReceiveList() {
        return receiveList;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public long getYooyId() {
        return yooyId;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setAppNoStr(String appNoStr) {
        this.appNoStr = appNoStr;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBlessingWord(String blessingWord) {
        this.blessingWord = blessingWord;
    }

    public void setGiftGold(long giftGold) {
        this.giftGold = giftGold;
    }

    public void setGiftId(long giftId) {
        this.giftId = giftId;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public void setGold(long gold) {
        this.gold = gold;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setReceiveList(List<LuckyBagReceiver> receiveList) {
        this.receiveList = receiveList;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setYooyId(long yooyId) {
        this.yooyId = yooyId;
    }
}
