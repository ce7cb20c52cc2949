/*
 * Holds the outcome of a successful gift send. It records the sender's identity (uid, nick,
 * avatar), the gift sent as a GiftSendInfo with its count, the receiving users and several gold
 * and pairing totals. Most fields are plain stored values. The exception is targetUsers, which is
 * created on first read so callers always get a usable list.
 */
package com.minolin.core.gift;

import com.minolin.core.user.bean.SimpleUserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 礼物发送成功后的结果
 */
public class GiftSendResult implements Serializable {

    private int agencyLevel;
    private String avatar;
    /**
     * Unlike targetUsers, this list has no lazy default, so getCpIds returns null until setCpIds
     * is called.
     */
    private List<Long> cpIds;
    private long cpValue;
    /**
     * A nested GiftSendInfo, so a result can be compared by gift value through that class's
     * equals.
     */
    private GiftSendInfo gift;
    private int giftNum;
    private boolean hasSelf;
    private String laborName;
    private long laborUnionId;
    private String nick;
    private long poolGold;
    private boolean removeMyself;
    private List<SimpleUserInfo> targetUsers;
    private long totalGoldNum;
    private long uid;
    private UpgradeGiftInfo.LevelInfo giftUpgradeInfo;

    public int getAgencyLevel() {
        return agencyLevel;
    }

    public String getAvatar() {
        return avatar;
    }

    public List<Long> getCpIds() {
        return cpIds;
    }

    public long getCpValue() {
        return cpValue;
    }

    public GiftSendInfo getGift() {
        return gift;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public UpgradeGiftInfo.LevelInfo getGiftUpgradeInfo() {
        return giftUpgradeInfo;
    }

    public String getLaborName() {
        return laborName;
    }

    public long getLaborUnionId() {
        return laborUnionId;
    }

    public String getNick() {
        return nick;
    }

    public long getPoolGold() {
        return poolGold;
    }

    /**
     * Never returns null: the first call with no list stores a new empty ArrayList and returns it.
     * Elements added to the returned list therefore stay in this object, and after
     * setTargetUsers(null) the next call starts a fresh empty list.
     */
    public List<SimpleUserInfo> getTargetUsers() {
        if (targetUsers == null) {
            targetUsers = new ArrayList<>();
        }
        return targetUsers;
    }

    public long getTotalGoldNum() {
        return totalGoldNum;
    }

    public long getUid() {
        return uid;
    }

    public boolean isHasSelf() {
        return hasSelf;
    }

    public boolean isRemoveMyself() {
        return removeMyself;
    }

    public void setAgencyLevel(int agencyLevel) {
        this.agencyLevel = agencyLevel;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCpIds(List<Long> cpIds) {
        this.cpIds = cpIds;
    }

    public void setCpValue(long cpValue) {
        this.cpValue = cpValue;
    }

    public void setGift(GiftSendInfo gift) {
        this.gift = gift;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setGiftUpgradeInfo(UpgradeGiftInfo.LevelInfo giftUpgradeInfo) {
        this.giftUpgradeInfo = giftUpgradeInfo;
    }

    public void setHasSelf(boolean hasSelf) {
        this.hasSelf = hasSelf;
    }

    public void setLaborName(String laborName) {
        this.laborName = laborName;
    }

    public void setLaborUnionId(long laborUnionId) {
        this.laborUnionId = laborUnionId;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPoolGold(long poolGold) {
        this.poolGold = poolGold;
    }

    public void setRemoveMyself(boolean removeMyself) {
        this.removeMyself = removeMyself;
    }

    /**
     * Stores the caller's list itself, so later changes made through either reference are seen by
     * both.
     */
    public void setTargetUsers(List<SimpleUserInfo> targetUsers) {
        this.targetUsers = targetUsers;
    }

    public void setTotalGoldNum(long totalGoldNum) {
        this.totalGoldNum = totalGoldNum;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
