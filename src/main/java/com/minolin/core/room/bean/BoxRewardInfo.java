/*
 * Serializable record of one prize: its id, two type fields, value, image and preview URLs,
 * sequence number and an int winnerType. Every member is a plain getter or setter with no checks,
 * so unset ints read 0 and unset strings read null.
 */
package com.minolin.core.room.bean;

import java.io.Serializable;

public class BoxRewardInfo implements Serializable {

    private int prizeId;
    /**
     * prizeType is a String while type is an int; both are documented as the reward type but are
     * stored and set independently, so changing one leaves the other as it was.
     */
    private String prizeType;
    private int value;
    private int type;
    private String prizeImgUrl;
    /**
     * Only stored here; this class applies no ordering by it.
     */
    private int seqNo;
    private int winnerType;
    private String prizePreviewUrl;

    /**
     * 奖励id
     */
    public int getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(int prizeId) {
        this.prizeId = prizeId;
    }

    /**
     * 奖励类型
     */
    public String getPrizeType() {
        return prizeType;
    }

    public void setPrizeType(String prizeType) {
        this.prizeType = prizeType;
    }

    /**
     * 奖励价值
     */
    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * 奖励类型
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 奖品图片地址
     */
    public String getPrizeImgUrl() {
        return prizeImgUrl;
    }

    public void setPrizeImgUrl(String prizeImgUrl) {
        this.prizeImgUrl = prizeImgUrl;
    }

    /**
     * 序号
     */
    public int getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    /**
     * 中奖方式
     */
    public int getWinnerType() {
        return winnerType;
    }

    public void setWinnerType(int winnerType) {
        this.winnerType = winnerType;
    }

    /**
     * 奖品预览图地址
     */
    public String getPrizePreviewUrl() {
        return prizePreviewUrl;
    }

    public void setPrizePreviewUrl(String prizePreviewUrl) {
        this.prizePreviewUrl = prizePreviewUrl;
    }
}
