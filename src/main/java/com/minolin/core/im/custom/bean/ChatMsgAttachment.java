package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.minolin.core.bean.IMChatRoomMember;

/**
 * A chat line with the member who wrote it.
 */
public class ChatMsgAttachment extends IMCustomAttachment {
    private IMChatRoomMember member;

    public ChatMsgAttachment(int first, int second) {
        super(first, second);
    }

    public IMChatRoomMember getMember() {
        return member;
    }

    @Override
    protected void parseData(JSONObject data) {
        member = data.getObject("member", IMChatRoomMember.class);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("member", JSON.toJSON(member));
        return data;
    }
}
