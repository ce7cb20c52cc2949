/*
 * Stores a creation time and an hour as strings alongside an integer gold number, keeping only
 * what its setters receive.
 */
package com.minolin.core.bills.bean;

import java.io.Serializable;

public class RecommendInfo implements Serializable {
    private String createTime;
    /**
     * Reads 0 when never set.
     */
    private int goldNum;
    private String hour;

    public RecommendInfo() {
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public int getGoldNum() {
        return this.goldNum;
    }

    public String getHour() {
        return this.hour;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }
}
