/*
 * Data holder for one leader entry: agency level, avatars, gift and labor-union ids, names, rank
 * number, uids and VipInfo. Every accessor is a direct field read or write except
 * getLeaderAppNoStr, which falls back to the numeric leaderId when its string field is empty.
 */
package com.minolin.core.agency.bean;

import android.text.TextUtils;

import com.minolin.core.user.bean.VipInfo;

public class LeaderInfo {
    private int agencyLevel;
    private String avatar;
    private long giftId;
    private String laborName;
    private long laborUnionId;
    /**
     * Preferred display string for the leader; it is read through getLeaderAppNoStr, which returns
     * something else when this is null or empty.
     */
    private String leaderAppNoStr;
    private String leaderAvatar;
    private long leaderId;
    private String leaderNick;
    private long leaderUid;
    /**
     * Rank position as supplied by the caller; no range is checked.
     */
    private int topNum;
    private long uid;
    /**
     * Null unless setVipInfo has been called.
     */
    private VipInfo vipInfo;

    public LeaderInfo() {
    }

    public int getAgencyLevel() {
        return this.agencyLevel;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public long getGiftId() {
        return this.giftId;
    }

    public String getLaborName() {
        return this.laborName;
    }

    public long getLaborUnionId() {
        return this.laborUnionId;
    }

    public String getLeaderAppNoStr() {
        // TextUtils.isEmpty treats both null and "" as empty. For example, leaderAppNoStr "A7" is
        // returned unchanged, while leaderAppNoStr null with leaderId 1024 gives "1024".
        if (!TextUtils.isEmpty(this.leaderAppNoStr)) {
            return this.leaderAppNoStr;
        }
        // Concatenating with an empty string turns the long into its decimal text, so this getter
        // never returns null; an unset leaderId yields "0".
        return this.leaderId + "";
    }

    public String getLeaderAvatar() {
        return this.leaderAvatar;
    }

    public long getLeaderId() {
        return this.leaderId;
    }

    public String getLeaderNick() {
        return this.leaderNick;
    }

    public long getLeaderUid() {
        return this.leaderUid;
    }

    public int getTopNum() {
        return this.topNum;
    }

    public long getUid() {
        return this.uid;
    }

    public VipInfo getVipInfo() {
        return this.vipInfo;
    }

    public void setAgencyLevel(int agencyLevel) {
        this.agencyLevel = agencyLevel;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGiftId(long giftId) {
        this.giftId = giftId;
    }

    public void setLaborName(String laborName) {
        this.laborName = laborName;
    }

    public void setLaborUnionId(long laborUnionId) {
        this.laborUnionId = laborUnionId;
    }

    public void setLeaderAppNoStr(String leaderAppNoStr) {
        this.leaderAppNoStr = leaderAppNoStr;
    }

    public void setLeaderAvatar(String leaderAvatar) {
        this.leaderAvatar = leaderAvatar;
    }

    public void setLeaderId(long leaderId) {
        this.leaderId = leaderId;
    }

    public void setLeaderNick(String leaderNick) {
        this.leaderNick = leaderNick;
    }

    public void setLeaderUid(long leaderUid) {
        this.leaderUid = leaderUid;
    }

    public void setTopNum(int topNum) {
        this.topNum = topNum;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setVipInfo(VipInfo vipInfo) {
        this.vipInfo = vipInfo;
    }
}
