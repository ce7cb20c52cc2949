/*
 * Holds a smaller set of pet fields, eight in all, the same names and types that PetDetailInfo
 * also carries. No conversion to or from PetDetailInfo exists here, so any mapping copies each
 * field by hand.
 */
package com.minolin.core.pet.bean;

public class PetInfo {
    /**
     * Defaults to false, meaning shown, until the setter runs.
     */
    private boolean cardHideStatus;//卡片隐藏状态 true-隐藏
    /**
     * Defaults to false, meaning not hungry, until the setter runs.
     */
    private boolean hungerFlag;//宠物空腹状态-点击喂食入口动画状态 true-空腹
    private String hungerPagUrl;
    private String petCaressPagUrl;
    /**
     * Kept as an int, while userPetId below is a long, so the two cannot be swapped without a
     * cast.
     */
    private int petId;
    private String petPagUrl;
    private String petPicUrl;
    private long userPetId;

    public String getHungerPagUrl() {
        return hungerPagUrl;
    }

    public String getPetCaressPagUrl() {
        return petCaressPagUrl;
    }

    public int getPetId() {
        return petId;
    }

    public String getPetPagUrl() {
        return petPagUrl;
    }

    public String getPetPicUrl() {
        return petPicUrl;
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

    public void setHungerFlag(boolean hungerFlag) {
        this.hungerFlag = hungerFlag;
    }

    public void setHungerPagUrl(String hungerPagUrl) {
        this.hungerPagUrl = hungerPagUrl;
    }

    public void setPetCaressPagUrl(String petCaressPagUrl) {
        this.petCaressPagUrl = petCaressPagUrl;
    }

    public void setPetId(int petId) {
        this.petId = petId;
    }

    public void setPetPagUrl(String petPagUrl) {
        this.petPagUrl = petPagUrl;
    }

    public void setPetPicUrl(String petPicUrl) {
        this.petPicUrl = petPicUrl;
    }

    public void setUserPetId(long userPetId) {
        this.userPetId = userPetId;
    }
}
