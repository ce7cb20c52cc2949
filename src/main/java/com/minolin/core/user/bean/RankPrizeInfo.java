/*
 * Describes one rank prize: its id, count, type, image and animation URLs, a day value and a map
 * of names; the fields are set and read only through plain accessors.
 */
package com.minolin.core.user.bean;

import java.util.Map;

public class RankPrizeInfo {

    private int day;
    private int prizeNum;
    private String prizeType;
    private String svgaUrl;
    /**
     * Stored by reference: the setter keeps the caller's map and the getter hands the same map
     * back, so edits through either side reach this object.
     */
    private Map<String, String> prizeNameI18n;
    private long prizeId;
    private String prizeImgUrl;
    private String mp4Url;


    @Override
    public String toString() {
        // Wraps prizeNum and day in single quotes although both are ints, and leaves out
        // prizeNameI18n, so the map never appears in this string.
        return "RankPrizeInfo{, prizeId=" + prizeId + ", prizeNum='" + prizeNum + "', day='" + day + '\'' + ", prizeImgUrl='" + prizeImgUrl + '\'' + ", prizeType=" + prizeType + ", mp4Url=" + mp4Url + ", svgaUrl=" + svgaUrl + '}';
    }


    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getMp4Url() {
        return mp4Url;
    }

    public void setMp4Url(String mp4Url) {
        this.mp4Url = mp4Url;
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

    public Map<String, String> getPrizeNameI18n() {
        return prizeNameI18n;
    }

    public void setPrizeNameI18n(Map<String, String> prizeNameI18n) {
        this.prizeNameI18n = prizeNameI18n;
    }

    public int getPrizeNum() {
        return prizeNum;
    }

    public void setPrizeNum(int prizeNum) {
        this.prizeNum = prizeNum;
    }

    public String getPrizeType() {
        return prizeType;
    }

    public void setPrizeType(String prizeType) {
        this.prizeType = prizeType;
    }

    public String getSvgaUrl() {
        return svgaUrl;
    }

    public void setSvgaUrl(String svgaUrl) {
        this.svgaUrl = svgaUrl;
    }
}
