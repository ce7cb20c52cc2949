/*
 * Holds one achievement entry as plain fields with getters and setters and no logic, so values
 * arrive only through the setters or a serializer that fills the fields; unset numbers stay 0 and
 * unset strings stay null.
 */
package com.minolin.core.plantbean.bean;

import java.io.Serializable;

/**
 * 种豆得豆成就
 */

public class PlantbeanAchieve implements Serializable{
    /**
     * Day count the prize is tied to; no range is checked here.
     */
    private int day;
    private long prizeId;
    private String prizeImgUrl;
    private String prizeName;
    private int prizeNum;
    private int prizeOtherInfo;
    /**
     * Kept as a String, unlike the int prizeType in PlantbeanPrizeInfo, so the two types cannot
     * share a type value without conversion.
     */
    private String prizeType;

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

    public int getPrizeOtherInfo() {
        return prizeOtherInfo;
    }

    public String getPrizeType() {
        return prizeType;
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

    public void setPrizeOtherInfo(int prizeOtherInfo) {
        this.prizeOtherInfo = prizeOtherInfo;
    }

    public void setPrizeType(String prizeType) {
        this.prizeType = prizeType;
    }
}
