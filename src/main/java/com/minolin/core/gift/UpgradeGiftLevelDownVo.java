/*
 * Holds a gift id, its experience value, and two UpgradeGiftInfo.LevelInfo entries for the current
 * and the next level; each getter and setter passes its value through unchanged.
 */
package com.minolin.core.gift;

/**
 * 礼物降级消息体
 */
public class UpgradeGiftLevelDownVo {
    /**
     * 经验
     */
    private long experience;
    /**
     * 礼物id
     */
    private long giftId;
    /**
     * 礼物当前等级升级信息
     */
    private UpgradeGiftInfo.LevelInfo giftLevelInfo;
    /**
     * 下一级
     */
    private UpgradeGiftInfo.LevelInfo nextGiftLevelInfo;

    public long getExperience() {
        return experience;
    }

    public long getGiftId() {
        return giftId;
    }

    public UpgradeGiftInfo.LevelInfo getGiftLevelInfo() {
        return giftLevelInfo;
    }

    public UpgradeGiftInfo.LevelInfo getNextGiftLevelInfo() {
        return nextGiftLevelInfo;
    }

    public void setExperience(long experience) {
        this.experience = experience;
    }

    public void setGiftId(long giftId) {
        this.giftId = giftId;
    }

    /**
     * Stores the caller's LevelInfo by reference, so it may be the same object that an
     * UpgradeGiftInfo holds.
     */
    public void setGiftLevelInfo(UpgradeGiftInfo.LevelInfo giftLevelInfo) {
        this.giftLevelInfo = giftLevelInfo;
    }

    public void setNextGiftLevelInfo(UpgradeGiftInfo.LevelInfo nextGiftLevelInfo) {
        this.nextGiftLevelInfo = nextGiftLevelInfo;
    }
}
