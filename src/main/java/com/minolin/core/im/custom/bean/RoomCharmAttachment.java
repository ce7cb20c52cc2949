package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.bean.RoomCharmInfo;

import java.util.List;

/**
 * The seats' charm values of a room, and the gifts sent today.
 */
public class RoomCharmAttachment extends IMCustomAttachment {
    private List<RoomCharmInfo> latestCharm;
    private long sendGiftDay;
    public List<IMChatRoomMember> memberList;

    public RoomCharmAttachment(int first, int second) {
        super(first, second);
    }

    public List<RoomCharmInfo> getLatestCharm() {
        return latestCharm;
    }

    public long getSendGiftDay() {
        return sendGiftDay;
    }

    public List<IMChatRoomMember> getMemberList() {
        return memberList;
    }

    @Override
    protected void parseData(JSONObject data) {
        latestCharm = data.containsKey("latestCharm") ? data.getJSONArray("latestCharm").toJavaList(RoomCharmInfo.class) : null;
        sendGiftDay = data.getLongValue("sendGiftDay");
        memberList = data.containsKey("memberList") ? data.getJSONArray("memberList").toJavaList(IMChatRoomMember.class) : null;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("latestCharm", JSON.toJSON(latestCharm));
        data.put("sendGiftDay", sendGiftDay);
        data.put("memberList", JSON.toJSON(memberList));
        return data;
    }
}
