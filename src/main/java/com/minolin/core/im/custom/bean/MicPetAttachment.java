/*
 * Carries a uid, svipLevel and pos as plain numeric keys of the attachment data.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class MicPetAttachment extends IMCustomAttachment {

    public long uid;
    public int svipLevel;
    public int pos;

    public MicPetAttachment() {
        // Both type values are fixed here rather than passed in by the caller.
        super(115, 1151);
    }

    @Override
    protected void parseData(JSONObject data) {
        // getLongValue and getIntValue return 0 for a missing key, so absent fields read as 0.
        uid = data.getLongValue("uid");
        svipLevel = data.getIntValue("svipLevel");
        pos = data.getIntValue("pos");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        data.put("svipLevel", svipLevel);
        data.put("pos", pos);
        return data;
    }
}
