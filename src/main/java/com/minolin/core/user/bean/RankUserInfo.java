/*
 * Holds one ranked user's identity, levels, rank position, total and VIP data for display; all
 * fields are plain accessors except getAppNoStr, which falls back to the numeric erbanNo when no
 * appNoStr text was set.
 */
package com.minolin.core.user.bean;

import android.text.TextUtils;

public class RankUserInfo {

    /**
     * charmLevelPic: 魅力等级图标
     * experLevelPic: 财富等级图标
     * */
    /**
     * uid : 123
     * erbanNo : 122333455
     * nick : 小仙女
     * avatar : https://avatar.example
     * charmLevel : 1
     * gender : 0
     * experLevel : 1
     * rank :null
     * total :0
     * appNoStr : ""
     * charmLevelPic : null
     * experLevelPic : null
     * */


    private long uid;
    private long erbanNo;
    private String nick;
    private String avatar;
    private int charmLevel;
    private int gender;
    private int experLevel;
    private int rank;
    /**
     * A double, so a fractional total survives; rank and the level fields are ints and read 0 when
     * never set, even where the sample above shows null.
     */
    private double total;
    private String appNoStr;
    private String charmLevelPic;
    private String experLevelPic;
    private VipInfo vipInfo;

    public String getAppNoStr() {
        // TextUtils.isEmpty is true for both null and an empty string, so either case takes the
        // fallback: with appNoStr null and erbanNo 122333455 the result is "122333455".
        if (TextUtils.isEmpty(appNoStr)){
            return erbanNo+"";
        }
        // Any non-empty text, even whitespace only, is returned as stored and hides erbanNo.
        return appNoStr;
    }

    /**
     * Setting null or "" does not clear the shown value; getAppNoStr then returns erbanNo as text.
     */
    public void setAppNoStr(String appNoStr) {
        this.appNoStr = appNoStr;
    }

    public String getCharmLevelPic() {
        return charmLevelPic;
    }

    public void setCharmLevelPic(String charmLevelPic) {
        this.charmLevelPic = charmLevelPic;
    }

    public String getExperLevelPic() {
        return experLevelPic;
    }

    public void setExperLevelPic(String experLevelPic) {
        this.experLevelPic = experLevelPic;
    }

    public VipInfo getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(VipInfo vipInfo) {
        this.vipInfo = vipInfo;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getExperLevel() {
        return experLevel;
    }

    public void setExperLevel(int experLevel) {
        this.experLevel = experLevel;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }


}
