package com.minolin.core.crazyegg.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable result holding a list of CrazyEggPrizeInfo items together with leftGold and
 * totalGold.
 */
public class CrazyEggResult implements Serializable {
    private List<CrazyEggPrizeInfo> prizeItemList;
    /**
     * leftGold is a double while totalGold is a long, so arithmetic mixing them yields a double.
     */
    private double leftGold;
    private long totalGold;

    public double getLeftGold() {
        return leftGold;
    }

    public List<CrazyEggPrizeInfo> getPrizeItemList() {
        return prizeItemList;
    }

    public long getTotalGold() {
        return totalGold;
    }

    public void setLeftGold(double leftGold) {
        this.leftGold = leftGold;
    }

    public void setPrizeItemList(List<CrazyEggPrizeInfo> prizeItemList) {
        this.prizeItemList = prizeItemList;
    }

    public void setTotalGold(long totalGold) {
        this.totalGold = totalGold;
    }
}
