package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * A lottery box opened by a user.
 */
public class LotteryBoxAttachment extends IMCustomAttachment {
    private long uid;

    public LotteryBoxAttachment(int first, int second) {
        super(first, second);
    }

    public long getUid() {
        return uid;
    }

    @Override
    protected void parseData(JSONObject data) {
        uid = data.getLongValue("uid");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        return data;
    }
}
