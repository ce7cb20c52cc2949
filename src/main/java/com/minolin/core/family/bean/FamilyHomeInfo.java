/*
 * Carries the data for a family's home view, including counts, limits, several int codes, the
 * owner as a nested member object and a list of avatar strings. Every accessor reads or writes its
 * field directly. Nothing relates the counts to their limits or checks the codes. Being
 * Serializable, an instance can be written as a whole only when its nested values are serializable
 * too.
 */
package com.minolin.core.family.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it and makes earlier serialized forms fail to deserialize.
 */
public class FamilyHomeInfo implements Serializable {
    /**
     * adminNum and adminNumLimit are separate ints. Nothing enforces adminNum <= adminNumLimit,
     * and the same holds for memberNum and memberNumLimit.
     */
    private int adminNum;
    private int adminNumLimit;
    private int buttonType;
    private String familyDesc;
    private long familyId;
    /**
     * FamilyMemberInfo is itself Serializable, which lets this field take part in serialization. A
     * null owner serializes as null.
     */
    private FamilyMemberInfo familyOwnerVo;
    private int familyRank;
    private String familyTitle;
    private String frontCover;
    private long imTid;
    private int joinType;
    private int memberNum;
    private int memberNumLimit;
    private int memberType;
    private int muteType;
    /**
     * The list reference is stored and returned as given, without a copy, so changes made through
     * either reference show in this object. For serialization the runtime list class must be
     * serializable as well.
     */
    private List<String> rankAvatars;

    public int getAdminNum() {
        return this.adminNum;
    }

    public int getAdminNumLimit() {
        return this.adminNumLimit;
    }

    public int getButtonType() {
        return this.buttonType;
    }

    public String getFamilyDesc() {
        return this.familyDesc;
    }

    public long getFamilyId() {
        return this.familyId;
    }

    public FamilyMemberInfo getFamilyOwnerVo() {
        return this.familyOwnerVo;
    }

    public int getFamilyRank() {
        return this.familyRank;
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

    public int getJoinType() {
        return this.joinType;
    }

    public int getMemberNum() {
        return this.memberNum;
    }

    public int getMemberNumLimit() {
        return this.memberNumLimit;
    }

    public int getMemberType() {
        return this.memberType;
    }

    public int getMuteType() {
        return this.muteType;
    }

    public List<String> getRankAvatars() {
        return this.rankAvatars;
    }

    public void setAdminNum(int adminNum) {
        this.adminNum = adminNum;
    }

    public void setAdminNumLimit(int adminNumLimit) {
        this.adminNumLimit = adminNumLimit;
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

    public void setFamilyOwnerVo(FamilyMemberInfo familyMemberInfo) {
        this.familyOwnerVo = familyMemberInfo;
    }

    public void setFamilyRank(int familyRank) {
        this.familyRank = familyRank;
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

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    public void setMemberNumLimit(int memberNumLimit) {
        this.memberNumLimit = memberNumLimit;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public void setMuteType(int muteType) {
        this.muteType = muteType;
    }

    public void setRankAvatars(List<String> rankAvatars) {
        this.rankAvatars = rankAvatars;
    }
}
