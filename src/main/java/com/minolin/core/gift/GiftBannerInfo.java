/*
 * Holds one gift-banner record: the picture, the sender and the receiver with their ids, nicknames
 * and avatars, the gift id, name, count and gold value, the room and a creation time. It is a
 * plain serializable bean with one getter and one setter per field and no validation or derived
 * values, so unset numbers stay zero and unset strings stay null. User ids are int while the room
 * id is long.
 */
package com.minolin.core.gift;

import java.io.Serializable;

/**
 * 横幅礼物
 */
public class GiftBannerInfo implements Serializable {

    private String picUrl;
    //送礼人
    private int sendUid;
    private String sendNick;
    private String sendAvatar;
    //接收礼物人
    private int receiveUid;
    private String receiveNick;
    private String receiveAvatar;

    private int giftId;
    private String giftName;
    /**
     * Any int is accepted here, including zero or a negative count.
     */
    private int giftNum;
    /**
     * Stored apart from giftNum; no total is computed in this class, so any gold sum for the
     * banner has to be worked out by callers.
     */
    private int giftGold;
    //房间uid
    private long roomUid;
    /**
     * The setter accepts any long with no unit or range check, and zero is the default when it is
     * never set.
     */
    private long createTime;

    public long getCreateTime() {
        return createTime;
    }

    public int getGiftGold() {
        return giftGold;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getReceiveAvatar() {
        return receiveAvatar;
    }

    public String getReceiveNick() {
        return receiveNick;
    }

    public int getReceiveUid() {
        return receiveUid;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public String getSendAvatar() {
        return sendAvatar;
    }

    public String getSendNick() {
        return sendNick;
    }

    public int getSendUid() {
        return sendUid;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setGiftGold(int giftGold) {
        this.giftGold = giftGold;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setReceiveAvatar(String receiveAvatar) {
        this.receiveAvatar = receiveAvatar;
    }

    public void setReceiveNick(String receiveNick) {
        this.receiveNick = receiveNick;
    }

    public void setReceiveUid(int receiveUid) {
        this.receiveUid = receiveUid;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public void setSendAvatar(String sendAvatar) {
        this.sendAvatar = sendAvatar;
    }

    public void setSendNick(String sendNick) {
        this.sendNick = sendNick;
    }

    public void setSendUid(int sendUid) {
        this.sendUid = sendUid;
    }
}
