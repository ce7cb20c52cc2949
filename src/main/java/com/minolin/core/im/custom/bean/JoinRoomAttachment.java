/*
 * Wraps a JoinRoomInfo as an IM custom attachment and converts it both ways through Gson. packData
 * turns the object into JSON text and then into a fastjson object, while parseData turns the
 * fastjson object back into text for Gson to rebuild.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.gson.factory.GsonFactory;
import com.minolin.core.room.bean.JoinRoomInfo;

public class JoinRoomAttachment extends IMCustomAttachment {

    public JoinRoomInfo joinRoomInfo;

    public JoinRoomAttachment() {
        super(111, 1111);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(GsonFactory.getSingletonGson().toJson(joinRoomInfo));
    }

    @Override
    protected void parseData(JSONObject data) {
        // A null payload leaves joinRoomInfo unchanged.
        if (data != null) {
            joinRoomInfo = GsonFactory.getSingletonGson().fromJson(data.toJSONString(),JoinRoomInfo.class);
        }
    }

    public JoinRoomInfo getJoinRoomInfo() {
        return joinRoomInfo;
    }

    public void setJoinRoomInfo(JoinRoomInfo joinRoomInfo) {
        this.joinRoomInfo = joinRoomInfo;
    }
}
