/*
 * A plain mutable data holder for one agency entry: an id, a uid, a counted number, a display name
 * and avatar, a region code and picture, a VipInfo object, and the erbanNo, appNoStr and
 * salaryType values. It has no logic; each getter returns the field as set, and unset fields keep
 * Java defaults, 0 for numbers and null for strings and vipInfo.
 */
package com.minolin.core.user.bean;

public class AgencyInfo {

    /**
     * 代理Id
     */
    private long id;

    /**
     * 代理uid
     */
    private long uid;

    /**
     * 代理统计人数
     */
    private int anchorNum;

    /**
     * 代理名称
     */
    private String name;

    /**
     * 代理头像
     */
    private String avatar;

    private long erbanNo;
    private String appNoStr;
    private String regionCode;
    private String regionPic;

    /**
     * salaryType is declared further down, after the region accessors; Java allows a field to be
     * used before its declaration inside methods, so this getter and setter work as usual.
     */
    public int getSalaryType() {
        return salaryType;
    }

    public void setSalaryType(int salaryType) {
        this.salaryType = salaryType;
    }

    public String getRegionPic() {
        return regionPic;
    }

    public void setRegionPic(String regionPic) {
        this.regionPic = regionPic;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    private int salaryType;

    public String getAppNoStr() {
        return appNoStr;
    }

    public void setAppNoStr(String appNoStr) {
        this.appNoStr = appNoStr;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    /**
     * 代理Vip信息
     */
    private VipInfo vipInfo;

    /**
     * Returns the stored reference itself, so changes made through the returned VipInfo show up in
     * this object too.
     */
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

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getAnchorNum() {
        return anchorNum;
    }

    public void setAnchorNum(int anchorNum) {
        this.anchorNum = anchorNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

}
