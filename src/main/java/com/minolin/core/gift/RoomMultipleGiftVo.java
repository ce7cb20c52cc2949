/*
 * Carries one entry for the lucky-gift banner: who won, in which room, the gift's name in plain
 * and per-locale form, and two numeric amounts. It implements the marker interface so it can be
 * passed wherever that banner type is expected; it adds no behaviour beyond its accessors.
 */
package com.minolin.core.gift;

import java.io.Serializable;
import java.util.Map;

/**
 * <p> 供幸运礼物使用的bannervo </p>
 */
public class RoomMultipleGiftVo implements Serializable, ILuckyGiftBannerVo {

    private String avatar;
    /**
     * A single name, kept beside the per-locale map below; nothing here chooses between them.
     */
    private String giftName;
    /**
     * 国际化
     */
    private Map<String, String> giftNameI18n;
    private String nick;
    /**
     * outputGold and proportion are doubles stored as given; nothing here derives one from the
     * other.
     */
    private double outputGold;

    private double proportion;
    private long roomUid;
    private long uid ;

    public String getAvatar() {
        return avatar;
    }

    public String getGiftName() {
        return giftName;
    }

    /**
     * Returns the stored map itself, so changes made through it by a caller change this object; it
     * is null until set.
     */
    public Map<String, String> getGiftNameI18n() {
        return giftNameI18n;
    }

    public String getNick() {
        return nick;
    }

    public double getOutputGold() {
        return outputGold;
    }

    public double getProportion() {
        return proportion;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public long getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftNameI18n(Map<String, String> giftNameI18n) {
        this.giftNameI18n = giftNameI18n;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setOutputGold(double outputGold) {
        this.outputGold = outputGold;
    }

    public void setProportion(double proportion) {
        this.proportion = proportion;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
