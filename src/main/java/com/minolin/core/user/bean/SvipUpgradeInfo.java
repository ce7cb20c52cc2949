/*
 * Holds one user's values for a level-upgrade display in eight separate fields. Each field has a
 * plain getter and setter, and there are no checks and no logic linking the fields.
 */
package com.minolin.core.user.bean;

public class SvipUpgradeInfo {

    private String name;
    private long uid;
    /**
     * Stored as given. needValue is not computed from this value or from the levels, so a caller
     * that changes one must set the other itself.
     */
    private long currentChargeValue;
    private long needValue;
    private int svipLevel;
    private int limitLevel;
    /**
     * Both picture fields are stored strings, and a URL that was never set stays null, so display
     * code must handle null.
     */
    private String honorSmallPicUrl;
    private String petBigPagUrl;

    public long getCurrentChargeValue() {
        return currentChargeValue;
    }

    public String getHonorSmallPicUrl() {
        return honorSmallPicUrl;
    }

    public int getLimitLevel() {
        return limitLevel;
    }

    public String getName() {
        return name;
    }

    public long getNeedValue() {
        return needValue;
    }

    public String getPetBigPagUrl() {
        return petBigPagUrl;
    }

    public int getSvipLevel() {
        return svipLevel;
    }

    public long getUid() {
        return uid;
    }

    public void setCurrentChargeValue(long currentChargeValue) {
        this.currentChargeValue = currentChargeValue;
    }

    public void setHonorSmallPicUrl(String honorSmallPicUrl) {
        this.honorSmallPicUrl = honorSmallPicUrl;
    }

    public void setLimitLevel(int limitLevel) {
        this.limitLevel = limitLevel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedValue(long needValue) {
        this.needValue = needValue;
    }

    public void setPetBigPagUrl(String petBigPagUrl) {
        this.petBigPagUrl = petBigPagUrl;
    }

    public void setSvipLevel(int svipLevel) {
        this.svipLevel = svipLevel;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
