/*
 * Carries a first-charge result of fixed type 109/1091, converting the FirstChargeResult bean with
 * the shared Gson instance and passing through a JSON string to and from fastjson in both
 * directions.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.minolin.core.firstcharge.FirstChargeResult;

public class FirstChargeSuccessAttachment extends IMCustomAttachment {
    public FirstChargeResult result;

    public FirstChargeSuccessAttachment() {
        super(109, 1091);
    }

    @Override
    protected JSONObject packData() {
        // Gson decides the field names written here, which matches the Gson read in parseData.
        return JSON.parseObject(GsonFactory.getSingletonGson().toJson(this.result));
    }

    @Override
    protected void parseData(JSONObject data) {
        // A null data object leaves result unchanged.
        if (data != null) {
            this.result = GsonFactory.getSingletonGson().fromJson(data.toJSONString(), new TypeToken<FirstChargeResult>() {});
        }
    }
}
