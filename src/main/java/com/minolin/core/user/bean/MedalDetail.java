/*
 * Holds one medal's full state as a plain bean. It has the same identity, image, ownership, day
 * and condition fields as MedalInfo, plus a time type, a gear tier, an upgrade flag, a charm total
 * and a list of MedalItem entries. There is no logic beyond the accessors and toString, so no
 * value is validated or derived here.
 */
package com.minolin.core.user.bean;

import java.util.List;

public class MedalDetail {
    private long medalId;
    private String medalName;
    //勋章图片
    private String picUrl;
    //svgUrl
    private String vggUrl;
    //是否拥有
    private int isPurse;
    //佩戴天数
    private int days;
    //时间类型
    private int timeType;
    //条件描述
    private String conditionDescription;
    //勋章升级值
    private int gear;//1，2，3，4//阶位

    //是否升级标记1可升级0不可升级
    private int upgradeFlag;
    //魅力值
    private long integral;
    //勋章
    private List<MedalItem> medalItemList;

    public String getConditionDescription() {
        return conditionDescription;
    }

    public int getDays() {
        return days;
    }

    public int getGear() {
        return gear;
    }

    /**
     * This is a long, so charm totals beyond the int range fit without overflow.
     */
    public long getIntegral() {
        return integral;
    }

    public int getIsPurse() {
        return isPurse;
    }

    public long getMedalId() {
        return medalId;
    }

    /**
     * Returns null until setMedalItemList is called.
     */
    public List<MedalItem> getMedalItemList() {
        return medalItemList;
    }

    public String getMedalName() {
        return medalName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getTimeType() {
        return timeType;
    }

    public int getUpgradeFlag() {
        return upgradeFlag;
    }

    public String getVggUrl() {
        return vggUrl;
    }

    public void setConditionDescription(String conditionDescription) {
        this.conditionDescription = conditionDescription;
    }

    public void setDays(int days) {
        this.days = days;
    }

    /**
     * Any int is accepted; the tiers 1 to 4 noted on the field are not enforced.
     */
    public void setGear(int gear) {
        this.gear = gear;
    }

    public void setIntegral(long integral) {
        this.integral = integral;
    }

    public void setIsPurse(int isPurse) {
        this.isPurse = isPurse;
    }

    public void setMedalId(long medalId) {
        this.medalId = medalId;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through
     * getMedalItemList.
     */
    public void setMedalItemList(List<MedalItem> medalItemList) {
        this.medalItemList = medalItemList;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    /**
     * Stored as given; nothing here limits it to the 1 or 0 described on the field.
     */
    public void setUpgradeFlag(int upgradeFlag) {
        this.upgradeFlag = upgradeFlag;
    }

    public void setVggUrl(String vggUrl) {
        this.vggUrl = vggUrl;
    }

    @Override
    public String toString() {
        // Prints every field except medalItemList, so the item contents never appear in this
        // output.
        return "MedalDetail{" +
                ", medalId=" + medalId +
                ", medalName='" + medalName + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", vggUrl='" + vggUrl + '\'' +
                ", isPurse=" + isPurse +
                ", days='" + days + '\'' +
                ", timeType='" + timeType + '\'' +
                ", conditionDescription=" + conditionDescription +
                ", gear=" + gear +
                ", upgradeFlag=" + upgradeFlag +
                ", integral=" + integral +
                '}';

    }
}
