/*
 * Carries the data for one plant-bean banner: user fields (uid, nick, avatar, gender), the room
 * and two partition levels, and the gift and prize image shown. It extends BaseBannerVo, so
 * inherited fields travel with it. PlantBeanEvent can carry an instance through setBannerVo. Every
 * member is a plain accessor without checks.
 */
package com.minolin.core.plantbean.bean;

import com.minolin.core.bean.BaseBannerVo;

import java.io.Serializable;

public class PlantbeanBannerVo extends BaseBannerVo implements Serializable{
    private String appNoStr;
    private String avatar;
    private int gender;
    /**
     * Gold values are longs here, matching goldPrice in the other plant-bean beans.
     */
    private long giftGold;
    private long giftId;
    private String nick;
    private String prizeImgUrl;
    /**
     * roomUid is separate from uid; PlantBeanModel keys its requests by a roomUid of the same long
     * type.
     */
    private long roomUid;
    /**
     * Second partition level under topPartitionId; both stay 0 when never set.
     */
    private int secondPartitionId;
    private int topPartitionId;
    private long uid;
    private long yooyId;

    public String getAppNoStr() {
        return appNoStr;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public long getGiftGold() {
        return giftGold;
    }

    public long getGiftId() {
        return giftId;
    }

    public String getNick() {
        return nick;
    }

    public String getPrizeImgUrl() {
        return prizeImgUrl;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public int getSecondPartitionId() {
        return secondPartitionId;
    }

    public int getTopPartitionId() {
        return topPartitionId;
    }

    public long getUid() {
        return uid;
    }

    public long getYooyId() {
        return yooyId;
    }

    public void setAppNoStr(String appNoStr) {
        this.appNoStr = appNoStr;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGiftGold(long giftGold) {
        this.giftGold = giftGold;
    }

    public void setGiftId(long giftId) {
        this.giftId = giftId;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPrizeImgUrl(String prizeImgUrl) {
        this.prizeImgUrl = prizeImgUrl;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public void setSecondPartitionId(int secondPartitionId) {
        this.secondPartitionId = secondPartitionId;
    }

    public void setTopPartitionId(int topPartitionId) {
        this.topPartitionId = topPartitionId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setYooyId(long yooyId) {
        this.yooyId = yooyId;
    }
}
