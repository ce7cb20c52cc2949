package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * A line of the public chat room shown in a room: who wrote it, the text and its colour.
 */
public class PublicChatRoomAttachment extends IMCustomAttachment {
    private long uid;
    private String msg;
    private String txtColor;

    public PublicChatRoomAttachment(int first, int second) {
        super(first, second);
    }

    public long getUid() {
        return uid;
    }

    public String getMsg() {
        return msg;
    }

    public String getTxtColor() {
        return txtColor;
    }

    @Override
    protected void parseData(JSONObject data) {
        uid = data.getLongValue("uid");
        msg = data.getString("msg");
        txtColor = data.getString("txtColor");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        data.put("msg", msg);
        data.put("txtColor", txtColor);
        return data;
    }
}
