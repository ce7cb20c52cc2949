/*
 * A plain bean for a medal summary: id, name, image and vector URLs, an ownership flag, a day
 * count and condition text. These are the same seven fields MedalDetail starts with, without the
 * tier, upgrade or item data. Values are stored and returned as given, with no checks.
 */
package com.minolin.core.user.bean;

public class MedalInfo {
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
    //条件描述
    private String conditionDescription;

    public String getConditionDescription() {
        return conditionDescription;
    }

    public int getDays() {
        return days;
    }

    /**
     * Returns the raw int; callers decide which values mean the medal is owned.
     */
    public int getIsPurse() {
        return isPurse;
    }

    public long getMedalId() {
        return medalId;
    }

    public String getMedalName() {
        return medalName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getVggUrl() {
        return vggUrl;
    }

    public void setConditionDescription(String conditionDescription) {
        this.conditionDescription = conditionDescription;
    }

    /**
     * Accepts any int, including a negative count.
     */
    public void setDays(int days) {
        this.days = days;
    }

    public void setIsPurse(int isPurse) {
        this.isPurse = isPurse;
    }

    /**
     * medalId stays 0 until set, and callers cannot tell that apart from a real id of 0.
     */
    public void setMedalId(long medalId) {
        this.medalId = medalId;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setVggUrl(String vggUrl) {
        this.vggUrl = vggUrl;
    }

    @Override
    public String toString() {
        // Includes all seven fields, so the output is a complete dump of this bean.
        return "MedalInfo{" +
                ", medalId=" + medalId +
                ", medalName='" + medalName + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", vggUrl='" + vggUrl + '\'' +
                ", isPurse=" + isPurse +
                ", days='" + days + '\'' +
                ", conditionDescription=" + conditionDescription +
                '}';

    }
}
