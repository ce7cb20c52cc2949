/*
 * Describes one ride item with its carId and carName, its images, preview and mp4 URLs, price,
 * days, purchase and selection flags, plus jump settings. Apart from the field initializers for
 * allowPurse and isSelect, every value is set and read through independent accessors, and no
 * setter changes another field.
 */
package com.minolin.core.user.bean;

public class RideInfo {


    /**
     * picUrl : 图片地址
     * markPic : 角标地址
     * vggUrl : 预览地址
     * mp4Url : mp4的地址
     * carId : 坐骑ID
     * carName : 坐骑名称
     */

    private String picUrl;
    private String markPic;
    private String vggUrl;
    private long carId;
    private String carName;
    private long goldPrice;
    private int days;
    private int isPurse;
    /**
     * effectiveTime, daysRemaining and days are separate ints; no accessor derives one from
     * another.
     */
    private int effectiveTime;
    private int daysRemaining;
    private int skipType;
    private String skipUri;
    /**
     * skipFlag, skipType and skipUri are stored side by side with no check that they agree with
     * each other.
     */
    private boolean skipFlag;
    private String mp4Url;
    /**
     * Starts true for every new instance; a value set through setAllowPurse replaces it.
     */
    private boolean allowPurse = true;
    /**
     * Evaluated once at construction, when isPurse still holds its default 0 because it has no
     * initializer, so isSelect starts at 0; later calls to setIsPurse do not update it, and
     * setIsSelect is the only way to change it.
     */
    private int isSelect = isPurse;
    private int leftLevel;



    @Override
    public String toString() {
        // Lists only some fields: days, skipType, skipUri, skipFlag, mp4Url and leftLevel are
        // absent, and effectiveTime and daysRemaining are wrapped in quotes even though both are
        // ints.
        return "RideInfo{" +
                ", carId=" + carId +
                ", carName='" + carName + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", markPic='" + markPic + '\'' +
                ", goldPrice=" + goldPrice +
                ", vggUrl='" + vggUrl + '\'' +
                ", isPurse=" + isPurse +
                ", effectiveTime='" + effectiveTime + '\'' +
                ", daysRemaining='" + daysRemaining + '\'' +
                ", allowPurse=" + allowPurse +
                ", isSelect=" + isSelect +
                '}';
    }


    public boolean isAllowPurse() {
        return allowPurse;
    }

    public void setAllowPurse(boolean allowPurse) {
        this.allowPurse = allowPurse;
    }


    /**
     * Independent of isPurse: setting either leaves the other unchanged.
     */
    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }


    public int getIsSelect() {
        return isSelect;
    }


    public int getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(int effectiveTime) {
        this.effectiveTime = effectiveTime;
    }


    public int getDaysRemaining() {
        return daysRemaining;
    }

    public void setDaysRemaining(int daysRemaining) {
        this.daysRemaining = daysRemaining;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public int getSkipType() {
        return skipType;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

    public String getSkipUri() {
        return skipUri;
    }

    public void setSkipUri(String skipUri) {
        this.skipUri = skipUri;
    }

    public boolean isSkipFlag() {
        return skipFlag;
    }

    public void setSkipFlag(boolean skipFlag) {
        this.skipFlag = skipFlag;
    }

    public String getMp4Url() {
        return mp4Url;
    }

    public void setMp4Url(String mp4Url) {
        this.mp4Url = mp4Url;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getMarkPic() {
        return markPic;
    }

    public void setMarkPic(String markPic) {
        this.markPic = markPic;
    }

    public String getVggUrl() {
        return vggUrl;
    }

    public void setVggUrl(String vggUrl) {
        this.vggUrl = vggUrl;
    }

    public long getCarId() {
        return carId;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    public long getGoldPrice() {
        return goldPrice;
    }

    public void setGoldPrice(long goldPrice) {
        this.goldPrice = goldPrice;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getIsPurse() {
        return isPurse;
    }

    public void setIsPurse(int isPurse) {
        this.isPurse = isPurse;
    }

    public int getLeftLevel() {
        return leftLevel;
    }

    public void setLeftLevel(int leftLevel) {
        this.leftLevel = leftLevel;
    }
}
