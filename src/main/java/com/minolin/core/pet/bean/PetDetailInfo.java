/*
 * Carries a pet's full detail: every field of PetInfo plus days, feedValue, petDesc, petName and
 * uid. The two classes share no parent type, so moving data between them means copying field by
 * field. Boolean fields use is-prefixed getters and default to false, and object fields stay null
 * until their setters run.
 */
package com.minolin.core.pet.bean;

public class PetDetailInfo {


    /**
     * Defaults to false, so an object whose setter was never called reads as a card that is shown.
     */
    private boolean cardHideStatus;//卡片隐藏状态 true-隐藏
    private int days;
    private int feedValue;//经验值
    /**
     * Defaults to false, so unless set the pet reads as not hungry.
     */
    private boolean hungerFlag;//宠物空腹状态-点击喂食入口动画状态 true-空腹
    private String hungerPagUrl;
    private String petCaressPagUrl;
    private String petDesc;
    /**
     * Held as an int while userPetId is a long; the two are separate fields and neither is derived
     * from the other.
     */
    private int petId;
    private String petName;
    private String petPagUrl;


    private String petPicUrl;
    /**
     * Left at 0 until setUid is called.
     */
    private long uid;
    private long userPetId;

    public int getDays() {
        return days;
    }

    public int getFeedValue() {
        return feedValue;
    }

    public String getHungerPagUrl() {
        return hungerPagUrl;
    }

    public String getPetCaressPagUrl() {
        return petCaressPagUrl;
    }

    public String getPetDesc() {
        return petDesc;
    }

    public int getPetId() {
        return petId;
    }

    public String getPetName() {
        return petName;
    }

    public String getPetPagUrl() {
        return petPagUrl;
    }

    public String getPetPicUrl() {
        return petPicUrl;
    }

    public long getUid() {
        return uid;
    }

    public long getUserPetId() {
        return userPetId;
    }

    public boolean isCardHideStatus() {
        return cardHideStatus;
    }

    public boolean isHungerFlag() {
        return hungerFlag;
    }

    public void setCardHideStatus(boolean cardHideStatus) {
        this.cardHideStatus = cardHideStatus;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setFeedValue(int feedValue) {
        this.feedValue = feedValue;
    }

    public void setHungerFlag(boolean hungerFlag) {
        this.hungerFlag = hungerFlag;
    }

    public void setHungerPagUrl(String hungerPagUrl) {
        this.hungerPagUrl = hungerPagUrl;
    }

    public void setPetCaressPagUrl(String petCaressPagUrl) {
        this.petCaressPagUrl = petCaressPagUrl;
    }

    public void setPetDesc(String petDesc) {
        this.petDesc = petDesc;
    }

    public void setPetId(int petId) {
        this.petId = petId;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    public void setPetPagUrl(String petPagUrl) {
        this.petPagUrl = petPagUrl;
    }

    public void setPetPicUrl(String petPicUrl) {
        this.petPicUrl = petPicUrl;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserPetId(long userPetId) {
        this.userPetId = userPetId;
    }
}
