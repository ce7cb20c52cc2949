/*
 * Carries a public-chat red-packet notice as an IM attachment, holding a pack id, an amount and a
 * server message id. packData and packSafeJsonData write the same three keys into two JSON forms,
 * and parseData reads them back. Key names must therefore match across all three methods.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.minolin.framework.util.util.SafeJsonObject;

public class PublicChatRedPackageAttachment extends IMCustomAttachment {
    private float getNum;
    private long redPackId;
    private int server_msg_id;

    public PublicChatRedPackageAttachment(int first, int second) {
        super(first, second);
    }

    public float getGetNum() {
        return getNum;
    }

    public long getRedPackId() {
        return redPackId;
    }

    public int getServer_msg_id() {
        return server_msg_id;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("redPackId", this.redPackId);
        data.put("getNum", this.getNum);
        data.put("server_msg_id", this.server_msg_id);
        return data;
    }

    @Override
    protected SafeJsonObject packSafeJsonData() {
        SafeJsonObject data = new SafeJsonObject();
        data.storeLong("redPackId", redPackId);
        // getNum goes through storeObject rather than a typed call like its neighbours, so the
        // float is autoboxed when stored.
        data.storeObject("getNum", getNum);
        data.storeInt("server_msg_id", server_msg_id);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Each key is read only when present, so a missing key leaves the field at its current
        // value (zero on a fresh instance) rather than resetting it.
        if (data.containsKey("server_msg_id")) {
            this.server_msg_id = data.getIntValue("server_msg_id");
        }
        if (data.containsKey("redPackId")) {
            this.redPackId = data.getLongValue("redPackId");
        }
        if (data.containsKey("getNum")) {
            this.getNum = data.getFloatValue("getNum");
        }
    }

    public void setGetNum(float getNum) {
        this.getNum = getNum;
    }

    public void setRedPackId(long redPackId) {
        this.redPackId = redPackId;
    }

    public void setServer_msg_id(int server_msg_id) {
        this.server_msg_id = server_msg_id;
    }
}
