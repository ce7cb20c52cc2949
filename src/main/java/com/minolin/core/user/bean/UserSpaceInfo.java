/*
 * Collects the lists and counts for a user's space: cert, medal and title lists, gift car, gift
 * wall and headwear lists, and four counts. Each value has its own plain getter and setter.
 */
package com.minolin.core.user.bean;

import java.util.List;

public class UserSpaceInfo {

    /**
     * These three lists share the MedalInfo element type, so only the field used tells them apart.
     */
    private List<MedalInfo> certList; // 资质
    private List<MedalInfo> medalList; // 勋章
    private List<MedalInfo> titleList; // 头衔
    /**
     * Every list is held by reference and stays null until set, so callers must check for null
     * before iterating.
     */
    private List<RideInfo> giftCarList; // 礼物座驾
    private List<GiftWallInfo> giftWalllist; // 礼物墙
    private List<HeadwearInfo> headwearList; // 头饰列表
    /**
     * Each count is stored as given and never computed from the matching list, so a count may
     * differ from its list's size. The cert and title lists have no count field.
     */
    private int headwearNum; // 头饰数量
    private int medalNum; // 勋章数量数量

    private int giftWallNum; // 礼物墙数量
    private int giftCarNum; // 座驾数量

    public List<MedalInfo> getCertList() {
        return certList;
    }

    public List<RideInfo> getGiftCarList() {
        return giftCarList;
    }

    public int getGiftCarNum() {
        return giftCarNum;
    }

    public int getGiftWallNum() {
        return giftWallNum;
    }

    public List<GiftWallInfo> getGiftWalllist() {
        return giftWalllist;
    }

    public List<HeadwearInfo> getHeadwearList() {
        return headwearList;
    }

    public int getHeadwearNum() {
        return headwearNum;
    }

    public List<MedalInfo> getMedalList() {
        return medalList;
    }

    public int getMedalNum() {
        return medalNum;
    }

    public List<MedalInfo> getTitleList() {
        return titleList;
    }

    public void setCertList(List<MedalInfo> certList) {
        this.certList = certList;
    }

    public void setGiftCarList(List<RideInfo> giftCarList) {
        this.giftCarList = giftCarList;
    }

    public void setGiftCarNum(int giftCarNum) {
        this.giftCarNum = giftCarNum;
    }

    public void setGiftWallNum(int giftWallNum) {
        this.giftWallNum = giftWallNum;
    }

    /**
     * The setter keeps the giftWalllist spelling of its field.
     */
    public void setGiftWalllist(List<GiftWallInfo> giftWalllist) {
        this.giftWalllist = giftWalllist;
    }

    public void setHeadwearList(List<HeadwearInfo> headwearList) {
        this.headwearList = headwearList;
    }

    public void setHeadwearNum(int headwearNum) {
        this.headwearNum = headwearNum;
    }

    public void setMedalList(List<MedalInfo> medalList) {
        this.medalList = medalList;
    }

    public void setMedalNum(int medalNum) {
        this.medalNum = medalNum;
    }

    public void setTitleList(List<MedalInfo> titleList) {
        this.titleList = titleList;
    }
}
