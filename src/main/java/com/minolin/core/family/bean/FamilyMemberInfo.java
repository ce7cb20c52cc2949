/*
 * Describes one member of a family as a serializable bean. It holds identity, display fields, int
 * codes for gender, member type, mute status and online state, and a selected flag. All accessors
 * read or write the fields directly with no range checks.
 */
package com.minolin.core.family.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the field set changes the derived one. Containers
 * such as FamilyHomeInfo serialize this object along with themselves.
 */
public class FamilyMemberInfo implements Serializable {
    private String appNoStr;
    private String avatar;
    private String countryIcon;
    private int gender;
    /**
     * memberType, muteStatus and onLineType are raw ints. This class names no values for them and
     * rejects none.
     */
    private int memberType;
    private int muteStatus;
    private String nick;
    private int onLineType;
    /**
     * selected is the only boolean, so its getter is isSelected rather than getSelected. It
     * defaults to false for a fresh instance.
     */
    private boolean selected;
    private long uid;
    private int vipLevel;

    public String getAppNoStr() {
        return this.appNoStr;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getCountryIcon() {
        return this.countryIcon;
    }

    public int getGender() {
        return this.gender;
    }

    public int getMemberType() {
        return this.memberType;
    }

    public int getMuteStatus() {
        return this.muteStatus;
    }

    public String getNick() {
        return this.nick;
    }

    public int getOnLineType() {
        return this.onLineType;
    }

    public long getUid() {
        return this.uid;
    }

    public int getVipLevel() {
        return this.vipLevel;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setAppNoStr(String appNoStr) {
        this.appNoStr = appNoStr;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCountryIcon(String countryIcon) {
        this.countryIcon = countryIcon;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public void setMuteStatus(int muteStatus) {
        this.muteStatus = muteStatus;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setOnLineType(int onLineType) {
        this.onLineType = onLineType;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }
}
