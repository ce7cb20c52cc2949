/*
 * Wraps an UpgradeGiftInfo and moves it between fastjson and Gson. packData serializes the object
 * with the shared Gson instance and reparses that text as a JSONObject, and parseData does the
 * reverse through the payload's JSON string. The base class is given the fixed pair 112 and 1121.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.gson.factory.GsonFactory;
import com.minolin.core.gift.UpgradeGiftInfo;

/**
 * 满赠礼物升级通知
 */
public class UpgradeGiftMessageAttachment extends IMCustomAttachment {

    private UpgradeGiftInfo upgradeGiftInfo;

    public UpgradeGiftMessageAttachment() {
        super(112, 1121);
    }

    public UpgradeGiftInfo getUpgradeGiftInfo() {
        return upgradeGiftInfo;
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(GsonFactory.getSingletonGson().toJson(this.upgradeGiftInfo));
    }

    @Override
    protected void parseData(JSONObject data) {
        // A null payload leaves any earlier upgradeGiftInfo in place.
        if(data != null){
            this.upgradeGiftInfo = GsonFactory.getSingletonGson().fromJson(data.toJSONString(),UpgradeGiftInfo.class);

        }
    }

    public void setUpgradeGiftInfo(UpgradeGiftInfo upgradeGiftInfo) {
        this.upgradeGiftInfo = upgradeGiftInfo;
    }
}
