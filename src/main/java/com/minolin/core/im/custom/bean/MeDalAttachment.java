/*
 * Reads the whole incoming data into an ArbitrarilyInfo by way of a Gson string, but writes back
 * only its picUrl, so other fields of ArbitrarilyInfo are not carried when the attachment is
 * packed.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;

public class MeDalAttachment extends IMCustomAttachment {

    /**
     * roomId is neither parsed nor packed; it is only set and read through its accessors.
     */
    private String roomId;
    protected ArbitrarilyInfo arbitrarilyInfo;

    public MeDalAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected void parseData(JSONObject data) {
        Gson gson = GsonFactory.getSingletonGson();

        String s = gson.toJson(data);
        arbitrarilyInfo = gson.fromJson(s, ArbitrarilyInfo.class);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // arbitrarilyInfo must be set, by parseData or setArbitrarilyInfo, before packData runs,
        // since it is dereferenced here.
        data.put("picUrl", arbitrarilyInfo.getPicUrl());
        return data;
    }

    public ArbitrarilyInfo getArbitrarilyInfo() {
        return arbitrarilyInfo;
    }

    public void setArbitrarilyInfo(ArbitrarilyInfo arbitrarilyInfo) {
        this.arbitrarilyInfo = arbitrarilyInfo;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
