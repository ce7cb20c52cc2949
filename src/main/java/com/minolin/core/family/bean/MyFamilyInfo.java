/*
 * Holds the short summary of a family shown for the user's own family: id, title, cover, imTid and
 * a list of avatar strings. It is a plain mutable bean with no checks.
 */
package com.minolin.core.family.bean;

import java.util.List;

public class MyFamilyInfo {
    private long familyId;
    private String familyTitle;
    private String frontCover;
    private long imTid;
    /**
     * The list is stored and returned by reference, so callers share it with this object. It stays
     * null until the setter is called.
     */
    private List<String> rankAvatars;

    public long getFamilyId() {
        return this.familyId;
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

    public List<String> getRankAvatars() {
        return this.rankAvatars;
    }

    public void setFamilyId(long familyId) {
        this.familyId = familyId;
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

    public void setRankAvatars(List<String> rankAvatars) {
        this.rankAvatars = rankAvatars;
    }
}
