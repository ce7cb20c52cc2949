/*
 * Describes one prize entry of a reward list as a Serializable bean with a getter and setter for
 * every field; NewAnchorRewardAttachment builds these from JSON with Gson, which matches JSON keys
 * to these field names.
 */
package com.minolin.core.im.custom.bean;

import java.io.Serializable;
import java.util.Map;

public class NewAnchorRewardBean implements Serializable {
    /**
     * Numeric fields absent from the JSON keep Java's defaults, so day, prizeAcquireType, prizeId
     * and prizeNum read as 0.
     */
    private int day;

    /**
     * prizeType is a string while prizeAcquireType is an int; neither value is interpreted
     * anywhere in this bean.
     */
    private String prizeType;

    private int prizeAcquireType;

    private long prizeId;

    private String prizeImgUrl;

    private String svgaUrl;

    private String mp4Url;

    /**
     * prizeNameI18n maps string keys to string values, taken from a nested JSON object.
     */
    private Map<String, String> prizeNameI18n;

    private String prizeOtherInfo;

    private int prizeNum;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getPrizeType() {
        return prizeType;
    }

    public void setPrizeType(String prizeType) {
        this.prizeType = prizeType;
    }

    public int getPrizeAcquireType() {
        return prizeAcquireType;
    }

    public void setPrizeAcquireType(int prizeAcquireType) {
        this.prizeAcquireType = prizeAcquireType;
    }

    public long getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(long prizeId) {
        this.prizeId = prizeId;
    }

    public String getPrizeImgUrl() {
        return prizeImgUrl;
    }

    public void setPrizeImgUrl(String prizeImgUrl) {
        this.prizeImgUrl = prizeImgUrl;
    }

    public String getSvgaUrl() {
        return svgaUrl;
    }

    public void setSvgaUrl(String svgaUrl) {
        this.svgaUrl = svgaUrl;
    }

    public String getMp4Url() {
        return mp4Url;
    }

    public void setMp4Url(String mp4Url) {
        this.mp4Url = mp4Url;
    }

    public Map<String, String> getPrizeNameI18n() {
        return prizeNameI18n;
    }

    public void setPrizeNameI18n(Map<String, String> prizeNameI18n) {
        this.prizeNameI18n = prizeNameI18n;
    }

    public String getPrizeOtherInfo() {
        return prizeOtherInfo;
    }

    public void setPrizeOtherInfo(String prizeOtherInfo) {
        this.prizeOtherInfo = prizeOtherInfo;
    }

    public int getPrizeNum() {
        return prizeNum;
    }

    public void setPrizeNum(int prizeNum) {
        this.prizeNum = prizeNum;
    }
}
