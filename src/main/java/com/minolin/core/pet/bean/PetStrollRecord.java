/*
 * Records one past stroll prize with the same prize fields as PetStrollPrize plus createTime and
 * totalValue. The two classes are unrelated types, so building a record from a prize means copying
 * each field.
 */
package com.minolin.core.pet.bean;

public class PetStrollRecord {
    /**
     * Stored as a raw long; this class neither formats nor converts it.
     */
    private long createTime;
    private int day;
    private long goldPrice;
    private long prizeId;
    private String prizeImgUrl;
    private String prizeName;
    private int prizeNum;
    private String sendPrizeType;
    /**
     * Stored as given; it is not worked out from goldPrice and prizeNum here.
     */
    private long totalValue;

    public long getCreateTime() {
        return createTime;
    }

    public int getDay() {
        return day;
    }

    public long getGoldPrice() {
        return goldPrice;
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

    public int getPrizeNum() {
        return prizeNum;
    }

    public String getSendPrizeType() {
        return sendPrizeType;
    }

    public long getTotalValue() {
        return totalValue;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setGoldPrice(long goldPrice) {
        this.goldPrice = goldPrice;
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

    public void setPrizeNum(int prizeNum) {
        this.prizeNum = prizeNum;
    }

    public void setSendPrizeType(String sendPrizeType) {
        this.sendPrizeType = sendPrizeType;
    }

    public void setTotalValue(long totalValue) {
        this.totalValue = totalValue;
    }
}
