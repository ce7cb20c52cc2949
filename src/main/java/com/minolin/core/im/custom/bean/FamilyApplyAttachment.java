/*
 * Holds a family-application message that the parser creates as type 117 with second 1171 or 1172,
 * whether it arrived under 117 or 115. packData writes the family id, title, cover, owner string
 * and apply result under their field names, and parseData reads the same five keys back.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class FamilyApplyAttachment extends IMCustomAttachment {
    private int applyResult;
    private long familyId;
    private String familyOwnerAppNoStr;
    private String familyTitle;
    private String frontCover;

    public FamilyApplyAttachment(int first, int second) {
        super(first, second);
    }

    public int getApplyResult() {
        return this.applyResult;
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
        data.put("familyId", Long.valueOf(this.familyId));
        data.put("familyTitle", this.familyTitle);
        data.put("frontCover", this.frontCover);
        data.put("familyOwnerAppNoStr", this.familyOwnerAppNoStr);
        data.put("applyResult", Integer.valueOf(this.applyResult));
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // getLongValue and getIntValue give 0 for a missing key, so an incomplete payload leaves
        // familyId and applyResult at 0 instead of throwing, and missing strings become null.
        this.familyId = data.getLongValue("familyId");
        this.familyTitle = data.getString("familyTitle");
        this.frontCover = data.getString("frontCover");
        this.familyOwnerAppNoStr = data.getString("familyOwnerAppNoStr");
        this.applyResult = data.getIntValue("applyResult");
    }

    public void setApplyResult(int applyResult) {
        this.applyResult = applyResult;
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
