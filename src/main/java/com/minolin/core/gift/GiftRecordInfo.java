/*
 * Holds one row of a gift record list, tagged with an itemType that a multi-item RecyclerView
 * adapter reads through getItemType to pick the row's layout. Both constructors set itemType, and
 * the second also sets the time label. Every other field starts at zero or null until its setter
 * fills it, and is then read back through the matching getter. No field is derived from another:
 * goldNum is a String while reciveGoldNum is a float, and each holds exactly what was set, with no
 * conversion between them.
 */
package com.minolin.core.gift;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 收到的礼物记录
 */
public class GiftRecordInfo implements Serializable, MultiItemEntity {
    /**
     * Values for itemType, one per row layout the adapter knows; 0, 1 and 2 must stay distinct or
     * two row kinds would share one layout.
     */
    public static final int ITEM_DEFAULT = 0;
    public static final int ITEM_DATE = 1;
    public static final int ITEM_NORMAL = 2;

    /**
     * Set only by the constructors and setItemType, never worked out from the record fields, so a
     * row keeps its kind even when its data fields are empty.
     */
    private int itemType;

    private int chargeType;
    private int consumeGoldNum;
    private long createTime;
    private long date;
    private String giftName;
    private int giftNum;
    private String giftPict;
    private int giftType;
    private int goldCost;
    private String goldNum;
    private int goldPrice;
    private long money;
    private int moonBoxType;
    private String picUrl;
    private int prizeType;
    private float reciveCharmNum;
    private float reciveDiamondNum;
    private float reciveGoldNum;
    private int reciveType;
    private long recordDate;
    private long recordId;
    private long recordTime;
    private long sendTimestamps;
    private String showStr;
    private String srcNick;
    private String targetNick;

    /**
     * Public and mutable, so it can be changed directly as well as through setTime; it stays null
     * for rows built with the one-argument constructor.
     */
    public String time;

    /**
     * Leaves time null and every record field at its default, for example giftNum 0 and giftName
     * null, until the setters are called.
     */
    public GiftRecordInfo(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Builds a row that carries a text label in time besides its kind, as a row of type ITEM_DATE
     * would need.
     */
    public GiftRecordInfo(int itemType, String time) {
        this.itemType = itemType;
        this.time = time;
    }

    public int getChargeType() {
        return chargeType;
    }

    public int getConsumeGoldNum() {
        return consumeGoldNum;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getDate() {
        return date;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public String getGiftPict() {
        return giftPict;
    }

    public int getGiftType() {
        return giftType;
    }

    public int getGoldCost() {
        return goldCost;
    }

    public String getGoldNum() {
        return goldNum;
    }

    public int getGoldPrice() {
        return goldPrice;
    }

    /**
     * Required by MultiItemEntity; the adapter calls it for each position, so the value must match
     * one of the layouts registered for these constants.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public long getMoney() {
        return money;
    }

    public int getMoonBoxType() {
        return moonBoxType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getPrizeType() {
        return prizeType;
    }

    public float getReciveCharmNum() {
        return reciveCharmNum;
    }

    public float getReciveDiamondNum() {
        return reciveDiamondNum;
    }

    public float getReciveGoldNum() {
        return reciveGoldNum;
    }

    public int getReciveType() {
        return reciveType;
    }

    public long getRecordDate() {
        return recordDate;
    }

    public long getRecordId() {
        return recordId;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public long getSendTimestamps() {
        return sendTimestamps;
    }

    public String getShowStr() {
        return showStr;
    }

    public String getSrcNick() {
        return srcNick;
    }

    public String getTargetNick() {
        return targetNick;
    }

    public String getTime() {
        return time;
    }

    /**
     * Static accessors for two of the three row constants; ITEM_DEFAULT has no such accessor and
     * is read through the constant itself.
     */
    public static int getItemDate() {
        return ITEM_DATE;
    }

    public static int getItemNormal() {
        return ITEM_NORMAL;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public void setConsumeGoldNum(int consumeGoldNum) {
        this.consumeGoldNum = consumeGoldNum;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setGiftPict(String giftPict) {
        this.giftPict = giftPict;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public void setGoldCost(int goldCost) {
        this.goldCost = goldCost;
    }

    public void setGoldNum(String goldNum) {
        this.goldNum = goldNum;
    }

    public void setGoldPrice(int goldPrice) {
        this.goldPrice = goldPrice;
    }

    /**
     * Changing the type of a row already shown takes effect only when the adapter next asks for
     * this row's type.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public void setMoonBoxType(int moonBoxType) {
        this.moonBoxType = moonBoxType;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPrizeType(int prizeType) {
        this.prizeType = prizeType;
    }

    public void setReciveCharmNum(float reciveCharmNum) {
        this.reciveCharmNum = reciveCharmNum;
    }

    public void setReciveDiamondNum(float reciveDiamondNum) {
        this.reciveDiamondNum = reciveDiamondNum;
    }

    public void setReciveGoldNum(float reciveGoldNum) {
        this.reciveGoldNum = reciveGoldNum;
    }

    public void setReciveType(int reciveType) {
        this.reciveType = reciveType;
    }

    public void setRecordDate(long recordDate) {
        this.recordDate = recordDate;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public void setSendTimestamps(long sendTimestamps) {
        this.sendTimestamps = sendTimestamps;
    }

    public void setShowStr(String showStr) {
        this.showStr = showStr;
    }

    public void setSrcNick(String srcNick) {
        this.srcNick = srcNick;
    }

    public void setTargetNick(String targetNick) {
        this.targetNick = targetNick;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
