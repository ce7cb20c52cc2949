/*
 * Attachment fixed to type pair 113/1131 describing a sent item: its prop type, picture URL, level
 * and day count. packData writes four keys, and parseData reads each back only if present, so
 * absent keys keep the field's current value.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class SendItemAttachment extends IMCustomAttachment {

    public String propType;
    public String picUrl;
    public int itemLevel;
    public int days;

    public SendItemAttachment() {
        super(113, 1131);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("propType", this.propType);
        data.put("picUrl", this.picUrl);
        data.put("itemLevel", this.itemLevel);
        data.put("days", this.days);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        if (data.containsKey("propType")) {
            this.propType = data.getString("propType");
        }
        if (data.containsKey("picUrl")) {
            this.picUrl = data.getString("picUrl");
        }
        // getIntValue yields 0 for a null value, so these int fields do not throw on a key that is
        // present but null.
        if (data.containsKey("itemLevel")) {
            this.itemLevel = data.getIntValue("itemLevel");
        }
        if (data.containsKey("days")) {
            this.days = data.getIntValue("days");
        }
    }
}
