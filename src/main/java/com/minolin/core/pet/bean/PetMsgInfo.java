/*
 * Describes one interaction with another pet owner: who acted, the type and value of the action,
 * and their VIP data.
 */
package com.minolin.core.pet.bean;

import com.minolin.core.user.bean.VipInfo;

public class PetMsgInfo {
    private String interactAvatar;//宠友的头像
    private String interactNick;//宠友的昵称 用于文本展示
    private int interactType;//互动类型
    private long interactUid;//宠友的uid
    private int interactValue;//互动对应的值
    /**
     * Stays null if never set, so readers must check before use.
     */
    private VipInfo userVipInfo;//vip信息

    public String getInteractAvatar() {
        return interactAvatar;
    }

    /**
     * Appending an empty string turns a null nickname into the literal text null, so this getter
     * never returns null, but it may return that word.
     */
    public String getInteractNick() {
        return interactNick + "";
    }

    public int getInteractType() {
        return interactType;
    }

    public long getInteractUid() {
        return interactUid;
    }

    public int getInteractValue() {
        return interactValue;
    }

    public VipInfo getUserVipInfo() {
        return userVipInfo;
    }

    public void setInteractAvatar(String interactAvatar) {
        this.interactAvatar = interactAvatar;
    }

    public void setInteractNick(String interactNick) {
        this.interactNick = interactNick;
    }

    public void setInteractType(int interactType) {
        this.interactType = interactType;
    }

    public void setInteractUid(long interactUid) {
        this.interactUid = interactUid;
    }

    public void setInteractValue(int interactValue) {
        this.interactValue = interactValue;
    }

    public void setUserVipInfo(VipInfo userVipInfo) {
        this.userVipInfo = userVipInfo;
    }
}
