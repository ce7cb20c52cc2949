/*
 * Describes one prize, as returned in the list from PlantBeanModel.getPlantbeanRewardList and as
 * each item of PlantbeanResult.prizeItemList after a plant call. Besides names and ids it holds
 * four media links (image, prize image, mp4, svga) and price fields. The class only stores these
 * values and derives nothing from them.
 */
package com.minolin.core.plantbean.bean;

import java.io.Serializable;

/**
 * 种豆得豆奖品信息
 */

public class PlantbeanPrizeInfo implements Serializable{
    private long goldPrice;
    private String imgUrl;
    private String mp4Url;
    private long prizeId;
    private String prizeImgUrl;
    private String prizeName;
    private int prizeNum;
    /**
     * Stored, not computed, so it is not kept in step with goldPrice and prizeNum: setting
     * goldPrice 10 and prizeNum 3 does not make it 30.
     */
    private long prizeTotalPrice;
    /**
     * An int here, while PlantbeanAchieve stores prizeType as a String.
     */
    private int prizeType;
    private String svgaUrl;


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
