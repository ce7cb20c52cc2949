/*
 * Describes a family in a listing-style form: its id, title, description, cover, counts and a
 * button code, plus owner details. Unlike FamilyHomeInfo it does not implement Serializable,
 * although its nested owner object does. Owner data can arrive in two shapes, as flat familyOwner*
 * fields and as the familyOwnerVo object. No code here keeps the two in step.
 */
package com.minolin.core.family.bean;

public class FamilyInfo {
    private int buttonType;
    private String familyDesc;
    private long familyId;
    /**
     * These familyOwner* fields repeat data that FamilyMemberInfo also holds (appNoStr, avatar,
     * countryIcon, uid, nick, vipLevel). Setting them leaves familyOwnerVo untouched, and the
     * reverse also holds.
     */
    private String familyOwnerAppNoStr;
    private String familyOwnerAvatar;
    private String familyOwnerCountryIcon;
    private long familyOwnerId;
    private String familyOwnerName;
    private int familyOwnerVipLevel;
    /**
     * It may be null even when the flat owner fields are filled, so readers that prefer this
     * object need a null check before falling back to the flat fields.
     */
    private FamilyMemberInfo familyOwnerVo;
    private String familyTitle;
    private String frontCover;
    private long imTid;
    /**
     * memberNum and memberNumLimit are independent ints with no bound check. For example, 120
     * members against a limit of 100 is stored as is.
     */
    private int memberNum;
    private int memberNumLimit;

    public int getButtonType() {
        return this.buttonType;
    }

    public String getFamilyDesc() {
        return this.familyDesc;
    }

    public long getFamilyId() {
        return this.familyId;
    }

    public String getFamilyOwnerAppNoStr() {
        return this.familyOwnerAppNoStr;
    }

    public String getFamilyOwnerAvatar() {
        return this.familyOwnerAvatar;
    }

    public String getFamilyOwnerCountryIcon() {
        return this.familyOwnerCountryIcon;
    }

    public long getFamilyOwnerId() {
        return this.familyOwnerId;
    }

    public String getFamilyOwnerName() {
        return this.familyOwnerName;
    }

    public int getFamilyOwnerVipLevel() {
        return this.familyOwnerVipLevel;
    }

    public FamilyMemberInfo getFamilyOwnerVo() {
        return this.familyOwnerVo;
    }

    public String getFamilyTitle() {
        return this.familyTitle;
    }

    public String getFrontCover() {
        return this.frontCover;
    }

    public long getImTid() {
        return this.imTid;
    }

    public int getMemberNum() {
        return this.memberNum;
    }

    public int getMemberNumLimit() {
        return this.memberNumLimit;
    }

    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
    }

    public void setFamilyDesc(String familyDesc) {
        this.familyDesc = familyDesc;
    }

    public void setFamilyId(long familyId) {
        this.familyId = familyId;
    }

    public void setFamilyOwnerAppNoStr(String familyOwnerAppNoStr) {
        this.familyOwnerAppNoStr = familyOwnerAppNoStr;
    }

    public void setFamilyOwnerAvatar(String familyOwnerAvatar) {
        this.familyOwnerAvatar = familyOwnerAvatar;
    }

    public void setFamilyOwnerCountryIcon(String familyOwnerCountryIcon) {
        this.familyOwnerCountryIcon = familyOwnerCountryIcon;
    }

    public void setFamilyOwnerId(long familyOwnerId) {
        this.familyOwnerId = familyOwnerId;
    }

    public void setFamilyOwnerName(String familyOwnerName) {
        this.familyOwnerName = familyOwnerName;
    }

    public void setFamilyOwnerVipLevel(int familyOwnerVipLevel) {
        this.familyOwnerVipLevel = familyOwnerVipLevel;
    }

    /**
     * The parameter name differs from the field name, but the setter only assigns the reference.
     * It does not copy the object or fill the flat familyOwner* fields from it.
     */
    public void setFamilyOwnerVo(FamilyMemberInfo familyMemberInfo) {
        this.familyOwnerVo = familyMemberInfo;
    }

    public void setFamilyTitle(String familyTitle) {
        this.familyTitle = familyTitle;
    }

    public void setFrontCover(String frontCover) {
        this.frontCover = frontCover;
    }

    public void setImTid(long imTid) {
        this.imTid = imTid;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    public void setMemberNumLimit(int memberNumLimit) {
        this.memberNumLimit = memberNumLimit;
    }
}
