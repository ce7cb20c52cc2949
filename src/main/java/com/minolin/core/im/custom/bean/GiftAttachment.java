package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.minolin.core.gift.GiftReceiveInfo;

/**
 * A gift sent in a room: the sender's uid and the gift's receive info as one JSON payload.
 */
public class GiftAttachment extends IMCustomAttachment {

    private String uid;
    private GiftReceiveInfo giftRecieveInfo;

    public GiftAttachment(int first, int second) {
        super(first, second);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public GiftReceiveInfo getGiftRecieveInfo() {
        return giftRecieveInfo;
    }

    public void setGiftRecieveInfo(GiftReceiveInfo giftRecieveInfo) {
        this.giftRecieveInfo = giftRecieveInfo;
    }

    @Override
    protected void parseData(JSONObject data) {
        giftRecieveInfo = data.toJavaObject(GiftReceiveInfo.class);
        uid = data.getString("uid");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = (JSONObject) JSON.toJSON(giftRecieveInfo);
        data.put("uid", uid);
        return data;
    }
}
