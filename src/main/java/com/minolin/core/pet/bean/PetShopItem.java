/*
 * Holds one shop item: price, duration, limits, media and usage flags, each kept as a plain field
 * with a getter and setter.
 */
package com.minolin.core.pet.bean;

import java.util.Map;

public class PetShopItem {
    /**
     * Because -1 stands for permanent, any expiry arithmetic must test for -1 first, or a
     * permanent item would end up one day earlier than the start.
     */
    private int days;//购买的出售天数 -1永久
    private int durationDays;//持续天数 -1永久
    /**
     * For example, a food worth 20 bought while the current value is 30 gives 30 + 20 = 50; this
     * class stores the 20 and does not add anything itself.
     */
    private int feedValue;//美食对象经验值 购买美食对应的经验值+美食当前经验值=新的美食经验值
    private boolean freeFlag;//是否是体验商品 true-体验商品
    private int holdLimit;//持有限制
    private String iconUrl;
    private long id;
    private String itemType;//道具类型
    private String name;
    /**
     * Stays null until set; the keys it uses are not defined in this class.
     */
    private Map<String, String> pagUrlMap;
    private int priceGold;//黄瓜数量
    /**
     * An int rather than a boolean, and this class defines no meaning for its values.
     */
    private int purseFlag;//是否需要消耗黄瓜
    private int quantityNum;//使用数量
    /**
     * Only 0 and 1 are named; other values get no special handling here.
     */
    private int useStatus;//使用状态 0不可用 1可用
    /**
     * Defaults to 0 when unset.
     */
    private int vipLevel;

    public int getDays() {
        return days;
    }

    public int getDurationDays() {
        return durationDays;
    }

    public int getFeedValue() {
        return feedValue;
    }

    public int getHoldLimit() {
        return holdLimit;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getId() {
        return id;
    }

    public String getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getPagUrlMap() {
        return pagUrlMap;
    }

    public int getPriceGold() {
        return priceGold;
    }

    public int getPurseFlag() {
        return purseFlag;
    }

    public int getQuantityNum() {
        return quantityNum;
    }

    public int getUseStatus() {
        return useStatus;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public boolean isFreeFlag() {
        return freeFlag;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setDurationDays(int durationDays) {
        this.durationDays = durationDays;
    }

    public void setFeedValue(int feedValue) {
        this.feedValue = feedValue;
    }

    public void setFreeFlag(boolean freeFlag) {
        this.freeFlag = freeFlag;
    }

    public void setHoldLimit(int holdLimit) {
        this.holdLimit = holdLimit;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPagUrlMap(Map<String, String> pagUrlMap) {
        this.pagUrlMap = pagUrlMap;
    }

    public void setPriceGold(int priceGold) {
        this.priceGold = priceGold;
    }

    public void setPurseFlag(int purseFlag) {
        this.purseFlag = purseFlag;
    }

    public void setQuantityNum(int quantityNum) {
        this.quantityNum = quantityNum;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }
}
