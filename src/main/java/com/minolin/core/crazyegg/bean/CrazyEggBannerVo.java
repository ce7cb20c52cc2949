/*
 * Serializable banner payload extending BaseBannerVo with the details of one banner entry. It
 * carries the user (uid, nick, avatar, gender, appNoStr, yooyId), the gift (giftId, giftGold,
 * prizeImgUrl), roomUid, two partition ids and an int type. It only stores values: strings left
 * unset read as null and numbers as 0.
 */
package com.minolin.core.crazyegg.bean;

import com.minolin.core.bean.BaseBannerVo;

import java.io.Serializable;

public class CrazyEggBannerVo extends BaseBannerVo implements Serializable {

    private String appNoStr;
    private long yooyId;
    private long giftId;
    private long giftGold;
    /**
     * The partition ids are ints while the user and room ids are longs, so a value above
     * Integer.MAX_VALUE cannot be held here.
     */
    private int topPartitionId;
    private int secondPartitionId;
    private String nick;
    private long roomUid;
    private String prizeImgUrl;
    private String avatar;
    /**
     * 0 is also the default, so a banner whose uid reads 0 cannot be told apart from one where uid
     * was never set.
     */
    private long uid;
    private int gender;
    private int type;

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

    public int getType() {
        return type;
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

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setYooyId(long yooyId) {
        this.yooyId = yooyId;
    }

}
