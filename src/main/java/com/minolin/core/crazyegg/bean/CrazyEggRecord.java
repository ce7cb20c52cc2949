/*
 * Serializable history row for one prize: its id, name, image, goldPrice, prizeNum, a totalValue
 * and a createTime stored as a long. All values are kept as given, and totalValue is never
 * recomputed from price and count.
 */
package com.minolin.core.crazyegg.bean;

import java.io.Serializable;

public class CrazyEggRecord implements Serializable {
    /**
     * Reads 0 when unset, which any date formatting shows as the epoch start.
     */
    private long createTime;
    private long goldPrice;
    private long prizeId;
    private String prizeImgUrl;
    private String prizeName;
    private int prizeNum;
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
