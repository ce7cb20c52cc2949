/*
 * Describes one free-gift prize as a plain mutable bean: id, count, type, day, display name, image
 * links, and per-key names in a map. Each getter returns its field as stored and each setter
 * overwrites it without validation, so a null string or map stays null and any int or long value
 * is kept.
 */
package com.minolin.core.freegift.bean;

import java.util.Map;

public class FreeGiftPrize {

    private int day;
    private String prizeHideUrl;
    private long prizeId;
    private String prizeImgUrl;
    private String prizeName;
    /**
     * Maps string keys to name strings; the bean neither fills nor reads it itself.
     */
    private Map<String, String> prizeNameI18n;
    private int prizeNum;
    private String prizeType;

    public int getDay() {
        return day;
    }

    public String getPrizeHideUrl() {
        return prizeHideUrl;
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

    /**
     * Hands back the same map reference held here, so entries a caller adds or removes change this
     * prize's data.
     */
    public Map<String, String> getPrizeNameI18n() {
        return prizeNameI18n;
    }

    public int getPrizeNum() {
        return prizeNum;
    }

    public String getPrizeType() {
        return prizeType;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setPrizeHideUrl(String prizeHideUrl) {
        this.prizeHideUrl = prizeHideUrl;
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

    public void setPrizeNameI18n(Map<String, String> prizeNameI18n) {
        this.prizeNameI18n = prizeNameI18n;
    }

    public void setPrizeNum(int prizeNum) {
        this.prizeNum = prizeNum;
    }

    public void setPrizeType(String prizeType) {
        this.prizeType = prizeType;
    }
}
