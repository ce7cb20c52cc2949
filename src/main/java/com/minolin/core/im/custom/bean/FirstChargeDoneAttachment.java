/*
 * Carries a first-charge message of fixed type 109/1092 with a uid, a page URL, an integral amount
 * and a message string, written and read under the field names.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class FirstChargeDoneAttachment extends IMCustomAttachment {
    public String actH5Url;
    public String i18Msg;
    public long integral;
    public long uid;

    public FirstChargeDoneAttachment() {
        super(109, 1092);
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("uid", this.uid);
        object.put("actH5Url", this.actH5Url);
        object.put("integral", this.integral);
        object.put("i18Msg", this.i18Msg);
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A null data object leaves every field at its previous value, and within a non-null
        // object missing keys give 0 or null.
        if (data != null) {
            this.uid = data.getLongValue("uid");
            this.actH5Url = data.getString("actH5Url");
            this.integral = data.getLongValue("integral");
            this.i18Msg = data.getString("i18Msg");
        }
    }
}
