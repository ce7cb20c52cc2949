package com.minolin.core.im.custom.bean.nim;

import com.alibaba.fastjson.JSONObject;
import com.minolin.core.im.custom.bean.IMCustomAttachment;

/**
 * Tells the user someone new follows them.
 */
public class SysMsgNewFansAttachment extends IMCustomAttachment {
    private long uid;
    private String nick;
    private String avatar;

    public SysMsgNewFansAttachment(int first, int second) {
        super(first, second);
    }

    public long getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    protected void parseData(JSONObject data) {
        uid = data.getLongValue("uid");
        nick = data.getString("nick");
        avatar = data.getString("avatar");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        data.put("nick", nick);
        data.put("avatar", avatar);
        return data;
    }
}
