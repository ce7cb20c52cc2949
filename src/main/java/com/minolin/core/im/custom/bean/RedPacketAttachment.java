package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.minolin.core.redpacket.bean.RedPacketInfoV2;

/**
 * A red packet sent to the user.
 */
public class RedPacketAttachment extends IMCustomAttachment {
    private RedPacketInfoV2 redPacketInfo;

    public RedPacketAttachment(int first, int second) {
        super(first, second);
    }

    public RedPacketInfoV2 getRedPacketInfo() {
        return redPacketInfo;
    }

    @Override
    protected void parseData(JSONObject data) {
        redPacketInfo = data.getObject("redPacketInfo", RedPacketInfoV2.class);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("redPacketInfo", JSON.toJSON(redPacketInfo));
        return data;
    }
}
