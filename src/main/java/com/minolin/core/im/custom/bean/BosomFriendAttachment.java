/*
 * IM attachment that carries a title, a description and a record id, writing them to JSON and
 * reading them back under those same keys.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

import lombok.Data;

@Data
public class BosomFriendAttachment extends IMCustomAttachment {
    String title;
    String desc;
    String recordId;
    public BosomFriendAttachment(int first, int second) {
        // Unlike the other attachments here, the two type values come from the caller.
        super(first, second);
    }
    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("title", title);
        data.put("desc", desc);
        data.put("recordId", recordId);
        return data;
    }
    @Override
    protected void parseData(JSONObject data) {
        // The superclass handler runs first, then the three string fields are read; a key that is
        // absent yields null.
        super.parseData(data);
        title = data.getString("title");
        desc  =data.getString("desc");
        recordId = data.getString("recordId");
    }
}
