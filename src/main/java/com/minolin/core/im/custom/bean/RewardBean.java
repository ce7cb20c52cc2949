/*
 * Holds one reward record with plain getters and setters and no parsing of its own: an id, an
 * amount kept as text, a user id and an int duration.
 */
package com.minolin.core.im.custom.bean;

import java.io.Serializable;

public class RewardBean implements Serializable {

    private int servDura;
    private long uid;
    private String rewardId;
    /**
     * The amount is a String, so any arithmetic on it needs the caller to parse it first.
     */
    private String rewardMoney;

    public String getRewardId() {
        return rewardId;
    }

    public String getRewardMoney() {
        return rewardMoney;
    }

    public int getServDura() {
        return servDura;
    }

    public long getUid() {
        return uid;
    }

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }

    public void setRewardMoney(String rewardMoney) {
        this.rewardMoney = rewardMoney;
    }

    public void setServDura(int servDura) {
        this.servDura = servDura;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
