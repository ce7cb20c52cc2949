/*
 * Carries a prompt to follow a user, holding a stay time and the user's uid, and packs them to and
 * parses them from a flat JSON object. The stay time uses the key minute, not stayTime, in both
 * directions. isAttention is kept only on the object and is neither written nor read as JSON.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * 提示去关注自定义消息
 */

public class TipMsgGoAttentionAttachment extends IMCustomAttachment {

    private int stayTime;
    private long uid;
    private boolean isAttention =false;


    public TipMsgGoAttentionAttachment(int first, int second) {
        super(first, second);
    }

    public int getStayTime() {
        return stayTime;
    }

    public long getUid() {
        return uid;
    }

    public boolean isAttention() {
        return isAttention;
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();

        object.put("minute",stayTime);

        object.put("uid",uid);
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {

        stayTime = data.getIntValue("minute");

        uid = data.getLongValue("uid");
    }


    public void setAttention(boolean attention) {
        isAttention = attention;
    }

    public void setStayTime(int stayTime) {
        this.stayTime = stayTime;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
