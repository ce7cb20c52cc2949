/*
 * Holds a short gift description: its id, a gold amount and an image address. Its giftId is a
 * long, while GiftSendInfo uses an int.
 */
package com.minolin.core.gift;

public class SimpleGiftInfo {
    private long giftId;
    private int goldNum;
    private String picUrl;

    public long getGiftId() {
        return giftId;
    }

    public int getGoldNum() {
        return goldNum;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setGiftId(long giftId) {
        this.giftId = giftId;
    }

    public void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
