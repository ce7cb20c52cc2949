/*
 * One history row from PlantBeanModel.getBeanRecordList, which asks for page 1 with up to 100 rows
 * for a room. Every field is set from outside; nothing is computed.
 */
package com.minolin.core.plantbean.bean;

import java.io.Serializable;

/**
 * 种豆得豆记录
 */

public class PlantbeanRecord implements Serializable{
    /**
     * A long whose unit and epoch this class does not fix.
     */
    private long createTime;
    private long goldPrice;
    private long prizeId;
    private String prizeImgUrl;
    private String prizeName;
    private int prizeNum;
    /**
     * Stored on its own, so changing goldPrice or prizeNum does not update it.
     */
    private long totalValue;

    public long getCreateTime() {
        return createTime;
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

    public long getTotalValue() {
        return totalValue;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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

    public void setTotalValue(long totalValue) {
        this.totalValue = totalValue;
    }
}
