/*
 * Holds one ranking row: a user's uid, display number, avatar, nick, gender, levels with pictures,
 * rank position, a double total and VIP info. The only logic is in getAppNoStr, which falls back
 * to the numeric erbanNo when no string number is set.
 */
package com.minolin.core.pk.bean;

import android.text.TextUtils;

import com.minolin.core.user.bean.VipInfo;

public class PKRankInfo {
    private String appNoStr;
    private long erbanNo;
    private String avatar;
    private int charmLevel;
    private String charmLevelPic;
    private int experLevel;
    private String experLevelPic;
    private int gender;
    private String nick;
    private int rank;
    /**
     * A double while rank is an int, so totals can carry fractions; concatenating a whole-number
     * total into text shows it as, for example, 12.0.
     */
    private double total;
    private long uid;
    //    vip信息
    private VipInfo userVipInfoDTO;

    /**
     * TextUtils.isEmpty treats both null and a zero-length string as empty, so either case returns
     * erbanNo as text. For example, erbanNo 1024 gives "1024", and if erbanNo was never set the
     * result is "0". Any other appNoStr, even one made only of spaces, is returned unchanged.
     */
    public String getAppNoStr() {
        if (TextUtils.isEmpty(appNoStr)) {
            return erbanNo + "";
        } else {
            return appNoStr;
        }
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public String getCharmLevelPic() {
        return charmLevelPic;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public int getExperLevel() {
        return experLevel;
    }

    public String getExperLevelPic() {
        return experLevelPic;
    }

    public int getGender() {
        return gender;
    }

    public String getNick() {
        return nick;
    }

    public int getRank() {
        return rank;
    }

    public double getTotal() {
        return total;
    }

    public long getUid() {
        return uid;
    }

    public VipInfo getUserVipInfoDTO() {
        return userVipInfoDTO;
    }

    /**
     * Setting null or a zero-length string makes getAppNoStr fall back to the erbanNo value again.
     */
    public void setAppNoStr(String appNoStr) {
        this.appNoStr = appNoStr;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    public void setCharmLevelPic(String charmLevelPic) {
        this.charmLevelPic = charmLevelPic;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public void setExperLevel(int experLevel) {
        this.experLevel = experLevel;
    }

    public void setExperLevelPic(String experLevelPic) {
        this.experLevelPic = experLevelPic;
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

    public void setTotal(double total) {
        this.total = total;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserVipInfoDTO(VipInfo userVipInfoDTO) {
        this.userVipInfoDTO = userVipInfoDTO;
    }
}
