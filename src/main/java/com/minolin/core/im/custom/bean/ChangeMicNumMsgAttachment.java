/*
 * Carries a custom IM message of fixed type 48/481 holding a mic count, a theme id and an HTML
 * string, written by packData and read by parseData under the same three keys.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class ChangeMicNumMsgAttachment extends IMCustomAttachment {
    public String html;
    public int micNum;
    public int themeId;

    public ChangeMicNumMsgAttachment() {
        super(48, 481);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("micNum", Integer.valueOf(this.micNum));
        data.put("themeId", Integer.valueOf(this.themeId));
        data.put("html", this.html);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // getInteger returns a boxed Integer, so a missing micNum or themeId key makes this
        // unboxing throw NullPointerException.
        this.micNum = data.getInteger("micNum");
        this.themeId = data.getInteger("themeId");
        this.html = data.getString("html");
    }
}
