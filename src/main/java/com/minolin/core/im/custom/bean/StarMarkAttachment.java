/*
 * Reads a user's uid, nick and avatar from an incoming JSON payload, and a nested userVo object,
 * when present, supplies the nick and avatar instead. packData writes none of these fields and
 * returns an empty object.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class StarMarkAttachment extends IMCustomAttachment {


    private long uid;
    private String nick;
    private String avatar;


    public StarMarkAttachment(int first, int second) {
        super(first, second);
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNick() {
        return nick;
    }

    public long getUid() {
        return uid;
    }

    @Override
    protected JSONObject packData() {
        return new JSONObject();
    }

    @Override
    protected void parseData(JSONObject data) {

        uid = data.getLongValue("uid");
        nick = data.getString("nick");
        avatar = data.getString("avatar");

        // userVo, when present, overrides the top-level nick and avatar
        JSONObject userVo = data.getJSONObject("userVo");
        // uid comes only from the top level. A userVo that lacks nick sets nick to null even when
        // the top level had one.
        if(userVo != null){
            nick = userVo.getString("nick");
            avatar = userVo.getString("avatar");
        }
    }


    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
