package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * A system notice with its title.
 */
public class NoticeAttachment extends IMCustomAttachment {
    private String title;

    public NoticeAttachment(int first, int second) {
        super(first, second);
    }

    public String getTitle() {
        return title;
    }

    @Override
    protected void parseData(JSONObject data) {
        title = data.getString("title");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("title", title);
        return data;
    }
}
