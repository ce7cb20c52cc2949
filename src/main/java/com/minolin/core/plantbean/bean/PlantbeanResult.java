/*
 * Result of one plant call from PlantBeanModel.plantBean: the prizes won plus the gold figures.
 */
package com.minolin.core.plantbean.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 种豆得豆结果
 */

public class PlantbeanResult implements Serializable {
    /**
     * A double while totalGold is a long, so comparing the two mixes floating and integer values.
     */
    private double  leftGold;
    private List<PlantbeanPrizeInfo> prizeItemList;
    private long totalGold;

    public double getLeftGold() {
        return leftGold;
    }

    public List<PlantbeanPrizeInfo> getPrizeItemList() {
        return prizeItemList;
    }

    public long getTotalGold() {
        return totalGold;
    }

    public void setLeftGold(double leftGold) {
        this.leftGold = leftGold;
    }

    public void setPrizeItemList(List<PlantbeanPrizeInfo> prizeItemList) {
        this.prizeItemList = prizeItemList;
    }

    public void setTotalGold(long totalGold) {
        this.totalGold = totalGold;
    }
}
