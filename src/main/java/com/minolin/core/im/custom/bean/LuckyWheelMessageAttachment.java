/*
 * Wraps a LuckyWheelMember as a custom IM attachment payload; parseData and packData both go
 * through a Gson JSON string to move between fastjson's JSONObject and the bean.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.minolin.core.luckywheel.bean.LuckyWheelMember;

import java.lang.reflect.Type;

public class LuckyWheelMessageAttachment extends IMCustomAttachment {

    public LuckyWheelMember luckyWheelMember;

    public LuckyWheelMessageAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected void parseData(JSONObject data) {
        String s = GsonFactory.getSingletonGson().toJson(data);
        // The TypeToken gives Gson the target type; with a non-generic bean this is equivalent to
        // passing LuckyWheelMember.class.
        Type type = new TypeToken<LuckyWheelMember>() {}.getType();
        luckyWheelMember = GsonFactory.getSingletonGson().fromJson(s, type);
    }

    @Override
    protected JSONObject packData() {
        String s = GsonFactory.getSingletonGson().toJson(luckyWheelMember);
        return JSON.parseObject(s);
    }
}
