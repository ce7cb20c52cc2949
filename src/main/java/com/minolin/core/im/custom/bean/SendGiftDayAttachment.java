/*
 * Attachment fixed to type pair 54/1 that carries a room id and a sendGiftDay count, packed as two
 * keys and read back by parseData.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class SendGiftDayAttachment extends IMCustomAttachment {


    public long roomId;
    public long sendGiftDay = 0L;

    public SendGiftDayAttachment() {
        super(54, 1);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("roomId", this.roomId);
        data.put("sendGiftDay", this.sendGiftDay);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Keys are read only when present. A present key with a null value still throws when the
        // boxed Long is unboxed.
        if (data.containsKey("roomId")) {
            this.roomId = data.getLong("roomId");
        }
        if (data.containsKey("sendGiftDay")) {
            this.sendGiftDay = data.getLong("sendGiftDay");
        }
    }
}
