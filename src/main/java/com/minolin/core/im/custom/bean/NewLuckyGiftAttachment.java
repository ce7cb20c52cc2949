/*
 * Carries a lucky-gift result as a custom IM attachment: the sender, the gift, the payout figures,
 * the pool and the receivers. packData writes each field under a JSON key of the same name, and
 * parseData reads the same keys back. A field added to one method must be added to the other, or
 * it will not survive the round trip.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.minolin.core.gift.ILuckyGiftBannerVo;

import lombok.Data;

@Data
public class NewLuckyGiftAttachment extends IMCustomAttachment implements ILuckyGiftBannerVo
{
    private long uid;
    private String nick;
    private String avatar;
    private double proportion;
    private double outputGold;
    private String giftName;
    private JSONObject giftNameI18n;
    private long roomUid;
    /**
     * 奖池金币
     */
    private long poolGold;
    /**
     * 当前礼物时间戳
     */
    private long timestamp;
    private boolean hasSelf;
    /**
     * 接收礼物的人数
     */
    private int targetUserNum;
    /**
     * 接收礼物的用户uid
     */
    private long targetUid;
    /**
     * 是否全麦发送
     */
    private int isWholeMic;

    public NewLuckyGiftAttachment(int first, int second)
    {
        super(first, second);
    }

    @Override
    protected JSONObject packData()
    {
        // All fourteen fields are written, and each key must stay identical to the one parseData
        // reads.
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        data.put("nick", nick);
        data.put("avatar", avatar);
        data.put("proportion", proportion);
        data.put("outputGold", outputGold);
        data.put("giftName", giftName);
        data.put("roomUid", roomUid);
        data.put("giftNameI18n", giftNameI18n);
        data.put("poolGold", poolGold);
        data.put("timestamp", timestamp);
        data.put("hasSelf", hasSelf);
        data.put("targetUserNum", targetUserNum);
        data.put("targetUid", targetUid);
        data.put("isWholeMic", isWholeMic);
        return data;
    }

    @Override
    protected void parseData(JSONObject data)
    {
        // Missing keys fall back to defaults rather than failing: the fastjson getLongValue,
        // getDoubleValue, getIntValue and getBooleanValue getters give 0, 0.0 or false, while
        // getString and getJSONObject give null. super.parseData is not called here.
        uid = data.getLongValue("uid");
        nick = data.getString("nick");
        avatar = data.getString("avatar");
        proportion = data.getDoubleValue("proportion");
        outputGold = data.getDoubleValue("outputGold");
        giftName = data.getString("giftName");
        roomUid = data.getLongValue("roomUid");
        giftNameI18n = data.getJSONObject("giftNameI18n");
        poolGold = data.getLongValue("poolGold");
        timestamp = data.getLongValue("timestamp");
        hasSelf = data.getBooleanValue("hasSelf");
        targetUserNum = data.getIntValue("targetUserNum");
        targetUid = data.getLongValue("targetUid");
        isWholeMic = data.getIntValue("isWholeMic");
    }
}
