/*
 * Carries the outcome of sending a prop or gift during PK: who sent it (uid, nick, avatar), the
 * gift and its count, the users it reached, a gold total and usage counters. It is a plain mutable
 * bean with no logic, so the flags default to false, counts to 0 and references to null until set.
 */
package com.minolin.core.pk.bean;

import com.minolin.core.gift.GiftSendInfo;
import com.minolin.core.user.bean.SimpleUserInfo;

import java.util.List;

/**
 * PK发送道具
 */
public class PKSendPropResult {

    /**
     * 是否包含自己
     */
    private boolean hasSelf;

    /**
     * 是否移除自己
     */
    private boolean removeMyself;


    /**
     * Held as a double, unlike the int counts below, so a fractional total passes through
     * unchanged.
     */
    private double totalGoldNum;


    private String avatar;


    private GiftSendInfo gift;

    /**
     * The list reference is stored and returned as is, so a caller that changes it changes what
     * every later getTargetUsers call sees.
     */
    private List<SimpleUserInfo> targetUsers;


    private String nick;
    /**
     * maxUseNum and curUseNum are independent ints, and nothing here keeps curUseNum at or below
     * maxUseNum.
     */
    private int maxUseNum;
    private int curUseNum;
    private long uid;
    /**
     * hasUseDoorsill is an int rather than a boolean like hasSelf, so whatever value the sender
     * sets is kept as it is.
     */
    private int hasUseDoorsill;
    private int giftNum;

    public String getAvatar() {
        return avatar;
    }

    public int getCurUseNum() {
        return curUseNum;
    }

    public GiftSendInfo getGift() {
        return gift;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public int getHasUseDoorsill() {
        return hasUseDoorsill;
    }

    public int getMaxUseNum() {
        return maxUseNum;
    }

    public String getNick() {
        return nick;
    }

    public List<SimpleUserInfo> getTargetUsers() {
        return targetUsers;
    }

    public double getTotalGoldNum() {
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

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCurUseNum(int curUseNum) {
        this.curUseNum = curUseNum;
    }

    public void setGift(GiftSendInfo gift) {
        this.gift = gift;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setHasSelf(boolean hasSelf) {
        this.hasSelf = hasSelf;
    }

    public void setHasUseDoorsill(int hasUseDoorsill) {
        this.hasUseDoorsill = hasUseDoorsill;
    }

    public void setMaxUseNum(int maxUseNum) {
        this.maxUseNum = maxUseNum;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setRemoveMyself(boolean removeMyself) {
        this.removeMyself = removeMyself;
    }

    public void setTargetUsers(List<SimpleUserInfo> targetUsers) {
        this.targetUsers = targetUsers;
    }

    public void setTotalGoldNum(double totalGoldNum) {
        this.totalGoldNum = totalGoldNum;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
