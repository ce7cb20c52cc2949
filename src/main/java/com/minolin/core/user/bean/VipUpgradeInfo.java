/*
 * Carries one user's identity plus VIP and SVIP levels as plain fields with getters and setters.
 * It has no Realm binding, no parceling and no equals override, so two instances are equal only
 * when they are the same object.
 */
package com.minolin.core.user.bean;

/**
 * Unlike VisitorInfo, getAppNoStr here returns the stored string as-is, null or empty included,
 * with no fallback to erbanNo.
 */
public class VipUpgradeInfo {

    private long uid;
    private String nick;
    private String avatar;
    private long erbanNo;
    private int vipLevel;
    private int svipLevel;
    private String appNoStr;

    public String getAppNoStr() {
        return appNoStr;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public String getNick() {
        return nick;
    }

    public int getSvipLevel() {
        return svipLevel;
    }

    public long getUid() {
        return uid;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setAppNoStr(String appNoStr) {
        this.appNoStr = appNoStr;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setSvipLevel(int svipLevel) {
        this.svipLevel = svipLevel;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }
}
