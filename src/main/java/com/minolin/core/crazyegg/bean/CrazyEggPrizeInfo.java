/*
 * Serializable description of one prize item: id, name, count, type, three media URLs (mp4Url,
 * svgaUrl, imgUrl) plus prizeImgUrl, and two price fields. Each getter returns its field as
 * stored, and none falls back to another URL when its own is null.
 */
package com.minolin.core.crazyegg.bean;

import java.io.Serializable;

public class CrazyEggPrizeInfo implements Serializable {
    private long prizeId;
    private String prizeName;
    /**
     * An int count that reads 0 until set.
     */
    private int prizeNum;
    private int prizeType;
    private String mp4Url;
    private String svgaUrl;
    private String imgUrl;
    private long goldPrice;
    /**
     * Stored apart from goldPrice and prizeNum; nothing checks that it equals their product, e.g.
     * 3 items at 100 need not read 300.
     */
    private long prizeTotalPrice;
    private String prizeImgUrl;


    public long getGoldPrice() {
        return goldPrice;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMp4Url() {
        return mp4Url;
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

    public long getPrizeTotalPrice() {
        return prizeTotalPrice;
    }

    public int getPrizeType() {
        return prizeType;
    }

    public String getSvgaUrl() {
        return svgaUrl;
    }

    public void setGoldPrice(long goldPrice) {
        this.goldPrice = goldPrice;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMp4Url(String mp4Url) {
        this.mp4Url = mp4Url;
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

    public void setPrizeTotalPrice(long prizeTotalPrice) {
        this.prizeTotalPrice = prizeTotalPrice;
    }

    public void setPrizeType(int prizeType) {
        this.prizeType = prizeType;
    }

    public void setSvgaUrl(String svgaUrl) {
        this.svgaUrl = svgaUrl;
    }
}
