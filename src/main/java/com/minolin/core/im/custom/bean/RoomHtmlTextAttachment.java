/*
 * Room attachment that holds one HTML string, filled from the "html" key by parseData; no packing
 * method is overridden here.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class RoomHtmlTextAttachment extends IMCustomAttachment {

    private String html;

    public RoomHtmlTextAttachment(int first, int second) {
        super(first, second);
    }

    public String getHtml() {
        return this.html;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A null payload leaves html unchanged instead of failing.
        if (data != null) {
            this.html = data.getString("html");
        }
    }

    public void setHtml(String html) {
        this.html = html;
    }
}
