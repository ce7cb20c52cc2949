/*
 * Holds a user's medal summary: rank, a total and its display string, medal level and picture, VIP
 * level, three counts and two Medal lists. Each value has a plain getter and setter.
 */
package com.minolin.core.user.bean;

import java.util.List;

public class UserMedalInfo {

    private int rank; // 排名
    private long total; //总价值
    private String avatar;
    /**
     * totalStr is set separately from total and is not formatted from it here, so the two can
     * differ if only one is updated.
     */
    private String totalStr;// 钻石大额显示字节
    private int medalLevel; //勋章等级
    private String medalLevelPic; //点亮勋章配图
    private int vipLevel; //vip等级
    /**
     * The counts are stored values, not the sizes of medalList or titleList, and nothing keeps
     * them equal to the list lengths. certCount has no list here at all.
     */
    private int medalCount; //勋章数量
    private int certCount; //资质数量
    private int titleCount; //头衔数量
    /**
     * Both lists are held by reference and stay null until set, so callers must check them before
     * iterating.
     */
    private List<Medal> medalList;
    private List<Medal> titleList;
    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTotalStr() {
        return totalStr;
    }

    public void setTotalStr(String totalStr) {
        this.totalStr = totalStr;
    }

    public int getMedalLevel() {
        return medalLevel;
    }

    public void setMedalLevel(int medalLevel) {
        this.medalLevel = medalLevel;
    }

    public String getMedalLevelPic() {
        return medalLevelPic;
    }

    public void setMedalLevelPic(String medalLevelPic) {
        this.medalLevelPic = medalLevelPic;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public int getMedalCount() {
        return medalCount;
    }

    public void setMedalCount(int medalCount) {
        this.medalCount = medalCount;
    }

    public int getCertCount() {
        return certCount;
    }

    public void setCertCount(int certCount) {
        this.certCount = certCount;
    }

    public int getTitleCount() {
        return titleCount;
    }

    public void setTitleCount(int titleCount) {
        this.titleCount = titleCount;
    }

    public List<Medal> getMedalList() {
        return medalList;
    }

    public void setMedalList(List<Medal> medalList) {
        this.medalList = medalList;
    }

    public List<Medal> getTitleList() {
        return titleList;
    }

    public void setTitleList(List<Medal> titleList) {
        this.titleList = titleList;
    }
}
