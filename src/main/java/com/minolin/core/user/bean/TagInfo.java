/*
 * Carries a tag record of four fields through getters and setters, with no validation and no
 * derived values.
 */
package com.minolin.core.user.bean;

public class TagInfo {

    private int anchorType;
    private String laborName;
    private int tagId;

    /**
     * Unlike tagId, this identifier is a String, so it is null rather than 0 until it is set.
     */
    private String  laborId;

    public int getAnchorType() {
        return anchorType;
    }

    public String getLaborId() {
        return laborId;
    }

    public String getLaborName() {
        return laborName;
    }

    public int getTagId() {
        return tagId;
    }

    public void setAnchorType(int anchorType) {
        this.anchorType = anchorType;
    }

    public void setLaborId(String laborId) {
        this.laborId = laborId;
    }

    public void setLaborName(String laborName) {
        this.laborName = laborName;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }
}
