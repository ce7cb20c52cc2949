/*
 * Flat holder of a user's profile values for a check step. Values are read and written field by
 * field through getters and setters, with no validation.
 */
package com.minolin.core.user.bean;

public class UserCheckVo {
    /**
     * appNoStr is a String kept alongside the numeric uid, and nothing here ties the two together.
     */
    private String appNoStr;
    private String avatar;
    /**
     * birth is a long, and gender and status are ints. No mapping of their values is defined here,
     * so callers must agree on the encoding.
     */
    private long birth;
    private int gender;
    private String nick;
    private String region;
    private String signture;
    private int status;
    private long uid;

    public String getAppNoStr() {
        return appNoStr;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getBirth() {
        return birth;
    }

    public int getGender() {
        return gender;
    }

    public String getNick() {
        return nick;
    }

    public String getRegion() {
        return region;
    }

    public String getSignture() {
        return signture;
    }

    public int getStatus() {
        return status;
    }

    public long getUid() {
        return uid;
    }

    public void setAppNoStr(String appNoStr) {
        this.appNoStr = appNoStr;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirth(long birth) {
        this.birth = birth;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSignture(String signture) {
        this.signture = signture;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

}
