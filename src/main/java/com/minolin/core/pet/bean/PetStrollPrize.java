/*
 * Describes one prize from a stroll roll. It holds its identity, name and count, its prices, and
 * image, mp4 and svga media links. The class does no arithmetic: prizeTotalPrice is stored as
 * given and not computed from goldPrice and prizeNum. Its type is kept twice, as the int prizeType
 * and the string sendPrizeType, with no link between them here.
 */
package com.minolin.core.pet.bean;

public class PetStrollPrize {

    /**
     * Defaults to 0 when unset; this class gives the number no unit.
     */
    private int day;
    private long goldPrice;
    private String imgUrl;
    /**
     * The mp4, svga and image links are independent, and any may be null.
     */
    private String mp4Url;
    private long prizeId;
    private String prizeImgUrl;
    private String prizeName;
    private int prizeNum;
    private long prizeTotalPrice;
    private int prizeType;
    private String sendPrizeType;
    private String svgaUrl;


    public int getDay() {
        return day;
    }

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

    public String getSendPrizeType() {
        return sendPrizeType;
    }

    public String getSvgaUrl() {
        return svgaUrl;
    }

    public void setDay(int day) {
        this.day = day;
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

    public void setSendPrizeType(String sendPrizeType) {
        this.sendPrizeType = sendPrizeType;
    }

    public void setSvgaUrl(String svgaUrl) {
        this.svgaUrl = svgaUrl;
    }
}
