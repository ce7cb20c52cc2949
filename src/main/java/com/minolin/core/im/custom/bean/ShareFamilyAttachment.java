/*
 * Attachment for sharing a family, holding its id, title, cover image and an owner string.
 * packData writes all four under keys named after the fields. parseData reads them back
 * unconditionally, so a missing key resets the field rather than keeping its value.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class ShareFamilyAttachment extends IMCustomAttachment {
    private long familyId;
    private String familyOwnerAppNoStr;
    private String familyTitle;
    private String frontCover;

    /**
     * The type pair comes from the caller rather than being fixed, so the creating code decides
     * how this attachment is identified.
     */
    public ShareFamilyAttachment(int first, int second) {
        super(first, second);
    }

    public long getFamilyId() {
        return this.familyId;
    }

    public String getFamilyOwnerAppNoStr() {
        return this.familyOwnerAppNoStr;
    }

    public String getFamilyTitle() {
        return this.familyTitle;
    }

    public String getFrontCover() {
        return this.frontCover;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("familyId", this.familyId);
        data.put("familyTitle", this.familyTitle);
        data.put("frontCover", this.frontCover);
        data.put("familyOwnerAppNoStr", this.familyOwnerAppNoStr);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // getLongValue turns a missing familyId into 0, while the getString calls below turn
        // missing keys into null.
        this.familyId = data.getLongValue("familyId");
        this.familyTitle = data.getString("familyTitle");
        this.frontCover = data.getString("frontCover");
        this.familyOwnerAppNoStr = data.getString("familyOwnerAppNoStr");
    }

    public void setFamilyId(long familyId) {
        this.familyId = familyId;
    }

    public void setFamilyOwnerAppNoStr(String familyOwnerAppNoStr) {
        this.familyOwnerAppNoStr = familyOwnerAppNoStr;
    }

    public void setFamilyTitle(String familyTitle) {
        this.familyTitle = familyTitle;
    }

    public void setFrontCover(String frontCover) {
        this.frontCover = frontCover;
    }
}
