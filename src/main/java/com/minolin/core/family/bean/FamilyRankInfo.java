/*
 * Holds one entry of a family ranking: who the user is, how they display, their rank position and
 * a score. The score is kept as text. All accessors read or write their field directly, with
 * defaults of 0 or null.
 */
package com.minolin.core.family.bean;

public class FamilyRankInfo {
    private String appNoStr;
    private String avatar;
    private String countryIcon;
    /**
     * The score is a String, so comparing two entries by it is lexicographic ("9" sorts after
     * "10"). Ordering should use rank instead.
     */
    private String familyScoreStr;
    private int gender;
    private String nick;
    /**
     * rank is set independently of familyScoreStr. Nothing here checks that higher scores get
     * lower rank numbers.
     */
    private int rank;
    private long uid;

    public String getAppNoStr() {
        return this.appNoStr;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getCountryIcon() {
        return this.countryIcon;
    }

    public String getFamilyScoreStr() {
        return this.familyScoreStr;
    }

    public int getGender() {
        return this.gender;
    }

    public String getNick() {
        return this.nick;
    }

    public int getRank() {
        return this.rank;
    }

    public long getUid() {
        return this.uid;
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

    public void setFamilyScoreStr(String familyScoreStr) {
        this.familyScoreStr = familyScoreStr;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
