/*
 * Carries one string, stored under the key params, both ways between the attachment and its
 * JSONObject.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class MicInListAttachment extends IMCustomAttachment {

    private String params;

    public MicInListAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected void parseData(JSONObject data) {
        // getString yields null when the key is absent, leaving params null.
        params = data.getString("params");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("params", params);
        return data;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
