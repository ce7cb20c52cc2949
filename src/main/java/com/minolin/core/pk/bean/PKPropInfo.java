/*
 * Describes one prop gift offered in a panel: id, name, sub-type, type, price, picture and
 * animation URLs, a duration icon, use counts, and the Doorsill fields. Fields are plain mutable
 * state with getters and setters and no derived values. PKPropResult carries a list of these.
 */
package com.minolin.core.pk.bean;

/**
 * 一键to的道具礼物
 */
public class PKPropInfo {
    /**
     * curUseNum and maxUseNum are independent ints; nothing in this class keeps curUseNum at or
     * below maxUseNum, so a caller comparing them must read both.
     */
    private int curUseNum;
    private String durationIcon;
    private long giftId;
    private String giftName;
    /**
     * giftSubType is a String while giftType is an int code; PKPropReceiveInfo uses the same pair
     * of types for the same names.
     */
    private String giftSubType;
    //        0:普通礼物  1:pk专属礼物
    private int giftType;
    private String giftUrl;
    /**
     * Price is a long, so large totals computed from it, such as goldPrice times a count, should
     * also be done in long to avoid int overflow.
     */
    private long goldPrice;
    /**
     * hasUseDoorsill and useDoorsillStatus are ints that default to 0 when not set.
     * useDoorsillTargetNum is a long, the same type as the field of that name on PKPropResult.
     */
    private int hasUseDoorsill;
    private int maxUseNum;
    private String mp4Url;
    private int useDoorsillStatus;
    private long useDoorsillTargetNum;
    private String vggUrl;

    public int getCurUseNum() {
        return curUseNum;
    }

    public String getDurationIcon() {
        return durationIcon;
    }

    public long getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftSubType() {
        return giftSubType;
    }

    public int getGiftType() {
        return giftType;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public long getGoldPrice() {
        return goldPrice;
    }

    public int getHasUseDoorsill() {
        return hasUseDoorsill;
    }

    public int getMaxUseNum() {
        return maxUseNum;
    }

    public String getMp4Url() {
        return mp4Url;
    }

    public int getUseDoorsillStatus() {
        return useDoorsillStatus;
    }

    public long getUseDoorsillTargetNum() {
        return useDoorsillTargetNum;
    }

    public String getVggUrl() {
        return vggUrl;
    }

    public void setCurUseNum(int curUseNum) {
        this.curUseNum = curUseNum;
    }

    public void setDurationIcon(String durationIcon) {
        this.durationIcon = durationIcon;
    }

    public void setGiftId(long giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftSubType(String giftSubType) {
        this.giftSubType = giftSubType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public void setGoldPrice(long goldPrice) {
        this.goldPrice = goldPrice;
    }

    public void setHasUseDoorsill(int hasUseDoorsill) {
        this.hasUseDoorsill = hasUseDoorsill;
    }

    public void setMaxUseNum(int maxUseNum) {
        this.maxUseNum = maxUseNum;
    }

    public void setMp4Url(String mp4Url) {
        this.mp4Url = mp4Url;
    }

    public void setUseDoorsillStatus(int useDoorsillStatus) {
        this.useDoorsillStatus = useDoorsillStatus;
    }

    public void setUseDoorsillTargetNum(long useDoorsillTargetNum) {
        this.useDoorsillTargetNum = useDoorsillTargetNum;
    }

    public void setVggUrl(String vggUrl) {
        this.vggUrl = vggUrl;
    }
}
