/*
 * Room tip attachment describing an actor (uid, nick) and a target (targetUid, targetNick).
 * packData nests the nick and target fields inside a "data" object next to a top-level "uid".
 * parseData expects that same two-level shape, so the two methods must change together.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.common.util.string.StringUtil;

public class RoomTipAttachment extends IMCustomAttachment {
    private String nick;
    private String targetNick;
    private long targetUid;
    private long uid;

    public RoomTipAttachment(int first, int second) {
        super(first, second);
    }

    public String getNick() {
        return this.nick;
    }

    public String getTargetNick() {
        return this.targetNick;
    }

    public long getTargetUid() {
        return this.targetUid;
    }

    public long getUid() {
        return this.uid;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("nick", this.nick);
        data.put("targetUid", this.targetUid);
        // An empty or null target nick is replaced with a fixed placeholder. The field itself is
        // overwritten, so packing mutates this object.
        if (StringUtil.isEmpty(this.targetNick)) {
            this.targetNick = "某某";
        }
        data.put("targetNick", this.targetNick);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", Long.valueOf(this.uid));
        jsonObject.put("data", data);
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject data) {
        // getLong returns a boxed Long, so a missing "uid" throws on unboxing, and a missing
        // "data" object throws on the next line.
        this.uid = data.getLong("uid");
        JSONObject nestedObject = data.getJSONObject("data");
        this.nick = nestedObject.getString("nick");
        this.targetUid = nestedObject.getLongValue("targetUid");
        this.targetNick = nestedObject.getString("targetNick");
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setTargetNick(String targetNick) {
        this.targetNick = targetNick;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
