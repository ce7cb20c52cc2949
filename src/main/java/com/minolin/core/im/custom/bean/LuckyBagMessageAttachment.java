/*
 * Carries a LuckyBagInfo as a custom IM attachment payload, converting between fastjson's
 * JSONObject and the bean through an intermediate Gson JSON string in both directions.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.room.bean.LuckyBagInfo;

import java.lang.reflect.Type;

public class LuckyBagMessageAttachment extends IMCustomAttachment {

    public LuckyBagInfo luckyBagInfo;
    /**
     * goldNumber and member are not touched by parseData or packData, so they travel only when
     * callers set them on the object.
     */
    public String goldNumber;
    public IMChatRoomMember member;

    public LuckyBagMessageAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected void parseData(JSONObject data) {
        String s = GsonFactory.getSingletonGson().toJson(data);
        Type type = new TypeToken<LuckyBagInfo>() {
        }.getType();
        luckyBagInfo = GsonFactory.getSingletonGson().fromJson(s, type);
    }

    @Override
    protected JSONObject packData() {
        String s = GsonFactory.getSingletonGson().toJson(luckyBagInfo);
        return JSON.parseObject(s);
    }
}
