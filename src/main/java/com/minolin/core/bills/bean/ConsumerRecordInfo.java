/*
 * Carries one consumption entry: an integer gold cost, a record time kept as a string and a
 * display string, all stored and returned unchanged.
 */
package com.minolin.core.bills.bean;

import java.io.Serializable;

public class ConsumerRecordInfo implements Serializable {
    private int goldCost;
    /**
     * Text here, unlike the long recordTime in BillRecordInfo.
     */
    private String recordTime;
    private String showStr;

    public ConsumerRecordInfo() {
    }

    public int getGoldCost() {
        return this.goldCost;
    }

    public String getRecordTime() {
        return this.recordTime;
    }

    public String getShowStr() {
        return this.showStr;
    }

    public void setGoldCost(int goldCost) {
        this.goldCost = goldCost;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public void setShowStr(String showStr) {
        this.showStr = showStr;
    }
}
