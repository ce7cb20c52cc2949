/*
 * Room attachment fixed to type pair 101/1011 that reports a room's online count and member list.
 * packData turns the list into a fastjson array by writing it to a string and parsing it back.
 * parseData reads the array back with Gson into IMChatRoomMember objects.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.framework.util.util.log.LogUtil2;

import java.util.List;

public class RoomOnlineNumChangeMsgAttachment extends IMCustomAttachment {

    public int onlineNum;
    public List<IMChatRoomMember> memberList;

    public RoomOnlineNumChangeMsgAttachment() {
        super(101, 1011);
    }

    @Override
    protected JSONObject packData() {
        String maplistStr = JSON.toJSONString(this.memberList);
        JSONArray memberJson = JSON.parseArray(maplistStr);
        JSONObject data = new JSONObject();
        data.put("onlineNum", this.onlineNum);
        data.put("memberList", memberJson);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Failures here are logged and swallowed. A missing onlineNum throws when the null Integer
        // is unboxed, and a missing memberList throws on toJSONString. Fields set before the
        // failure keep their new values.
        try {
            this.onlineNum = data.getInteger("onlineNum");
            JSON json = data.getJSONArray("memberList");
            Gson gson = GsonFactory.getSingletonGson();
            this.memberList = gson.fromJson(json.toJSONString(), new TypeToken<List<IMChatRoomMember>>() {
            }.getType());
        } catch (Exception e) {
            LogUtil2.error("RoomOnlineNumChangeMsgAttachment", e.getMessage() + "");
        }
    }

}
