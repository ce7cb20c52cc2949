/*
 * Carries a pet-related notification: an event code fixed at construction, plus optional payload
 * fields filled through setters that return this so calls can be chained. The class does not tie
 * payload fields to particular codes, and any field not set stays null or 0.
 */
package com.minolin.core.pet.event;

import com.minolin.core.pet.bean.PetDetailInfo;

public class PetEvent {
    /**
     * Event codes 1 to 6; the constructor accepts any int, so a value outside this set is not
     * rejected.
     */
    public static final int EVENT_BUY_PET_SUCCESS = 1;
    public static final int EVENT_UPDATE_PET_INFO = 2;
    public static final int EVENT_UPDATE_SPACE_INFO = 3;
    public static final int EVENT_FEED_PET = 4;
    public static final int EVENT_REQUEST_PET_INFO = 5;
    public static final int EVENT_UPDATE_PET_COIN = 6;
    private final int event;
    private String petName;
    private String petDesc;
    private PetDetailInfo petDetailInfo;
    private String feedPagUrl;
    private long petCoinValue;
    private long itemId;
    public PetEvent(int event) {
        this.event = event;
    }


    public int getEvent() {
        return event;
    }

    public String getFeedPagUrl() {
        return feedPagUrl;
    }

    public long getItemId() {
        return itemId;
    }

    public long getPetCoinValue() {
        return petCoinValue;
    }

    public String getPetDesc() {
        return petDesc;
    }

    public PetDetailInfo getPetDetailInfo() {
        return petDetailInfo;
    }

    public String getPetName() {
        return petName;
    }

    /**
     * Each setter returns the same instance, e.g. new
     * PetEvent(EVENT_FEED_PET).setFeedPagUrl(url).setItemId(id).
     */
    public PetEvent setFeedPagUrl(String feedPagUrl) {
        this.feedPagUrl = feedPagUrl;
        return this;
    }

    public PetEvent setItemId(long itemId) {
        this.itemId = itemId;
        return this;
    }

    public PetEvent setPetCoinValue(long petCoinValue) {
        this.petCoinValue = petCoinValue;
        return this;
    }

    public PetEvent setPetDesc(String petDesc) {
        this.petDesc = petDesc;
        return this;
    }

    public PetEvent setPetDetailInfo(PetDetailInfo petDetailInfo) {
        this.petDetailInfo = petDetailInfo;
        return this;
    }

    public PetEvent setPetName(String petName) {
        this.petName = petName;
        return this;
    }
}
