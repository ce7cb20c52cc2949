/*
 * Holds one relation slot for a user: a type code, a cp id, the uid, avatar, nick, gender and two
 * number strings. The type is given to the only constructor and can later be replaced by setType.
 * Every other field is set afterwards, one at a time.
 */
package com.minolin.core.user.bean;

public class SpecialInfo {

    /**
     * Type codes 1 to 4 for the type field. Neither the constructor nor setType checks that a
     * value is one of them.
     */
    public static final int TYPE_SOULMATE = 1;//至爱
    public static final int TYPE_BFF = 2;//密友
    public static final int TYPE_BRO = 3;//君子交
    public static final int TYPE_BUDDY = 4;//普通好友

    private int type;
    private long cpId;
    private long uid;
    private String avatar;
    private String nick;
    private int gender;
    private String erbanNo;
    private String appNoStr;


    /**
     * No no-argument constructor is declared, so every instance must be created with a type.
     */
    public SpecialInfo(int type) {
        this.type = type;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }


    public String getErbanNo() {
        return erbanNo;
    }

    public void setErbanNo(String erbanNo) {
        this.erbanNo = erbanNo;
    }

    public String getAppNoStr() {
        return appNoStr;
    }

    public void setAppNoStr(String appNoStr) {
        this.appNoStr = appNoStr;
    }

    public long getCpId() {
        return cpId;
    }

    public void setCpId(long cpId) {
        this.cpId = cpId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
