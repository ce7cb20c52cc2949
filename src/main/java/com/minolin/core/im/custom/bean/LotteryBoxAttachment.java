package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.minolin.core.gift.EggGiftInfo;

/**
 * A lottery box opened by a user, with the gift won and how many.
 */
public class LotteryBoxAttachment extends IMCustomAttachment {
    private long uid;
    private int giftId;
    private int giftNum;
    private int goldPrice;

    public LotteryBoxAttachment(int first, int second) {
        super(first, second);
    }

    public long getUid() {
        return uid;
    }

    public void setPrize(long uid, EggGiftInfo gift, int giftNum) {
        this.uid = uid;
        this.giftId = gift.getGiftId();
        this.goldPrice = gift.getGoldPrice();
        this.giftNum = giftNum;
    }

    @Override
    protected void parseData(JSONObject data) {
        uid = data.getLongValue("uid");
        giftId = data.getIntValue("giftId");
        giftNum = data.getIntValue("giftNum");
        goldPrice = data.getIntValue("goldPrice");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        data.put("giftId", giftId);
        data.put("giftNum", giftNum);
        data.put("goldPrice", goldPrice);
        return data;
    }
}
