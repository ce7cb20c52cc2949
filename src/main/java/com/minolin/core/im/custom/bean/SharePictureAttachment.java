/*
 * Holds a title, picture URL and jump URI, converted to and from a flat JSON object whose keys
 * match the field names. packData and parseData use the same three keys, so a round trip keeps
 * each value.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * 分享图片自定义消息
 */

public class SharePictureAttachment extends IMCustomAttachment {

    private String title;
    private String picUrl;
    private String skipUri;

    public SharePictureAttachment(int first, int second) {
        super(first, second);
    }



    public String getPicUrl() {
        return picUrl;
    }

    public String getSkipUri() {
        return skipUri;
    }

    public String getTitle() {
        return title;
    }


    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("title", title);
        jsonObject.put("picUrl", picUrl);
        jsonObject.put("skipUri", skipUri);
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A missing key sets its field to null rather than keeping an earlier value.
        title = data.getString("title");
        picUrl = data.getString("picUrl");
        skipUri = data.getString("skipUri");
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSkipUri(String skipUri) {
        this.skipUri = skipUri;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
