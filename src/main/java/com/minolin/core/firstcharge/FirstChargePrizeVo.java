/*
 * Plain holder for one first-charge reward entry: day, prize id, image URL, name, count, type and
 * showValue. Each field has a matching getter and setter that pass values through with no checks
 * or conversion, so a default instance returns 0 for the numbers and null for the strings.
 */
package com.minolin.core.firstcharge;

/**
 * Each instance is one element of FirstChargeResult's prizeList.
 */
public class FirstChargePrizeVo {
    /**
     * 天
     */
    private int day;
    /**
     * 奖励id
     */
    private long prizeId;
    /**
     * 奖励图片
     */
    private String prizeImgUrl;
    /**
     * 奖励名称
     */
    private String prizeName;
    /**
     * 奖励数量
     */
    private int prizeNum;
    /**
     * 奖励类型
     */
    private String prizeType;
    private long showValue;

    public int getDay() {
        return day;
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

    public String getPrizeType() {
        return prizeType;
    }

    public long getShowValue() {
        return showValue;
    }

    public void setDay(int day) {
        this.day = day;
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

    public void setPrizeType(String prizeType) {
        this.prizeType = prizeType;
    }

    public void setShowValue(long showValue) {
        this.showValue = showValue;
    }
}
