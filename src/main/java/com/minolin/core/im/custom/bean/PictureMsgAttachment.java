/*
 * Carries a picture message (thumbnail URL, full image URL and pixel size) under the fixed type
 * pair passed to the superclass.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.minolin.core.bean.IMChatRoomMember;

public class PictureMsgAttachment extends IMCustomAttachment{

    public String thumbNail;
    public String url;
    public int width;
    public int height;
    /**
     * member is neither packed nor parsed here, so it does not travel with the attachment.
     */
    public IMChatRoomMember member;


    public PictureMsgAttachment() {
        super(47, 471);
    }


    @Override
    protected JSONObject packData()
    {
        JSONObject data = new JSONObject();
        data.put("thumbNail", thumbNail);
        data.put("url", url);
        data.put("width", width);
        data.put("height", height);
        return data;
    }

    @Override
    protected void parseData(JSONObject data)
    {
        thumbNail = data.getString("thumbNail");
        url = data.getString("url");
        // width and height are unboxed from getInteger, so both keys must be present.
        width = data.getInteger("width");
        height = data.getInteger("height");
    }
}
