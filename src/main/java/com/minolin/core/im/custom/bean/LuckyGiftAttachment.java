/*
 * Holds a lucky gift result (who, which gift, which room, proportion and gold output) and maps
 * each field one to one onto a JSONObject key of the same name; Lombok's @Data supplies the
 * accessors.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

import lombok.Data;

@Data
public class LuckyGiftAttachment extends IMCustomAttachment {

    private long uid;
    private String nick;
    private double proportion;
    private double outputGold;
    private String giftName;
    private long roomUid;
    private int roomType;

    public LuckyGiftAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected JSONObject packData() {
        JSONObject json = new JSONObject();
        json.put("uid", uid);
        json.put("nick", nick);
        json.put("proportion", proportion);
        json.put("outputGold", outputGold);
        json.put("giftName", giftName);
        json.put("roomUid", roomUid);
        json.put("roomType", roomType);
        return json;
    }

    @Override
    protected void parseData(JSONObject data) {
        // getLong, getDouble and getInteger return boxed values that are unboxed into primitive
        // fields, so every one of these keys must be present and non-null in data.
        this.uid = data.getLong("uid");
        this.nick = data.getString("nick");
        this.proportion = data.getDouble("proportion");
        this.outputGold = data.getDouble("outputGold");
        this.giftName = data.getString("giftName");
        this.roomUid = data.getLong("roomUid");
        this.roomType = data.getInteger("roomType");
    }
}
