/*
 * One entry of a medal ranking list: the user's identity, display numbers, level values with their
 * icon URLs, VIP and region data, and two MedalListInfo groups. It is a MultiItemEntity whose item
 * type defaults to 1. Unlike MeInfo, the type can be changed with setItemType, so one list can mix
 * row kinds. The only logic is getAppNoStr, which falls back from appNoStr to erbanNoStr.
 */
package com.minolin.core.user.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MedalRankInfo implements MultiItemEntity {
    private long uid;
    private String avatar;
    private String nick;
    /**
     * The numeric form of the number kept as text in erbanNoStr; nothing keeps the two in step.
     */
    private long erbanNo;
    private String erbanNoStr;//云豆号
    private String appNoStr;
    private String totalStr;//累计值
    private int gender;
    private int charmLevel;
    private String charmLevelPic;
    private int experLevel;
    private String experLevelPic;
    private int svipLevel;
    private String svipIcon;
    private int medalLevel;
    private String medalLevelPic;
    private int rank;
    private int hasSkipPage;
    private VipInfo vipInfo;
    private RegionInfo regionInfo;
    /**
     * Defaults to 1, so a row built without setItemType still reports a type.
     */
    private int itemType = 1;
    /**
     * medalItem and titleItem share the MedalListInfo type, and each has its own count and Medal
     * list.
     */
    private MedalListInfo medalItem;
    private MedalListInfo titleItem;
    /**
     * Stored as an int flag, with no fixed set of values enforced here.
     */
    private int rankHideSwitch;
    private int prettyNoLevel;

    public String getAppNoStr() {
        // TextUtils.isEmpty treats null and "" alike, so either one sends the call to erbanNoStr.
        // For example, appNoStr "" with erbanNoStr "10086" returns "10086", while appNoStr "88"
        // returns "88". If both are empty, the result is erbanNoStr as stored, which may be null.
        if (TextUtils.isEmpty(appNoStr)) {
            return erbanNoStr;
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

    /**
     * Returns the raw field, without the appNoStr fallback that getAppNoStr applies.
     */
    public String getErbanNoStr() {
        return erbanNoStr;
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

    public int getHasSkipPage() {
        return hasSkipPage;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public MedalListInfo getMedalItem() {
        return medalItem;
    }

    public int getMedalLevel() {
        return medalLevel;
    }

    public String getMedalLevelPic() {
        return medalLevelPic;
    }

    public String getNick() {
        return nick;
    }

    public int getPrettyNoLevel() {
        return prettyNoLevel;
    }

    public int getRank() {
        return rank;
    }

    public int getRankHideSwitch() {
        return rankHideSwitch;
    }

    public RegionInfo getRegionInfo() {
        return regionInfo;
    }

    public String getSvipIcon() {
        return svipIcon;
    }

    public int getSvipLevel() {
        return svipLevel;
    }

    public MedalListInfo getTitleItem() {
        return titleItem;
    }

    public String getTotalStr() {
        return totalStr;
    }

    public long getUid() {
        return uid;
    }

    public VipInfo getVipInfo() {
        return vipInfo;
    }

    /**
     * Setting this to null or an empty string makes getAppNoStr return erbanNoStr instead.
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

    public void setErbanNoStr(String erbanNoStr) {
        this.erbanNoStr = erbanNoStr;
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

    public void setHasSkipPage(int hasSkipPage) {
        this.hasSkipPage = hasSkipPage;
    }

    /**
     * Changes the value getItemType reports, which decides the row kind in a multi-item list.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setMedalItem(MedalListInfo medalItem) {
        this.medalItem = medalItem;
    }

    public void setMedalLevel(int medalLevel) {
        this.medalLevel = medalLevel;
    }

    public void setMedalLevelPic(String medalLevelPic) {
        this.medalLevelPic = medalLevelPic;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPrettyNoLevel(int prettyNoLevel) {
        this.prettyNoLevel = prettyNoLevel;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRankHideSwitch(int rankHideSwitch) {
        this.rankHideSwitch = rankHideSwitch;
    }

    public void setRegionInfo(RegionInfo regionInfo) {
        this.regionInfo = regionInfo;
    }

    public void setSvipIcon(String svipIcon) {
        this.svipIcon = svipIcon;
    }

    public void setSvipLevel(int svipLevel) {
        this.svipLevel = svipLevel;
    }

    public void setTitleItem(MedalListInfo titleItem) {
        this.titleItem = titleItem;
    }

    public void setTotalStr(String totalStr) {
        this.totalStr = totalStr;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setVipInfo(VipInfo vipInfo) {
        this.vipInfo = vipInfo;
    }
}
