/*
 * Carries a share card with a title, avatar, background, numeric uid and two string identifiers as
 * a custom message attachment. packData writes the six fields into a flat JSON object whose keys
 * equal the field names. parseData reads the same keys back, so a packed object parses into one
 * with the same values. The setters fill the fields before packing, and the getters expose them
 * after parsing.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class ShareFansAttachment extends IMCustomAttachment {

    private String erbanNo;
    private String avatar;
    private String title;
    private long uid;
    private String appNoStr;
    private String bg;

    /**
     * Both ints are passed to the base constructor unchanged.
     */
    public ShareFansAttachment(int first, int second) {
        super(first, second);
    }

    public String getAppNoStr() {
        return appNoStr;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBg() {
        return bg;
    }

    public String getErbanNo() {
        return erbanNo;
    }

    public String getTitle() {
        return title;
    }

    public long getUid() {
        return uid;
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("title", title);
        jsonObject.put("avatar", avatar);
        jsonObject.put("uid", uid);
        jsonObject.put("erbanNo", erbanNo);
        jsonObject.put("appNoStr", appNoStr);
        jsonObject.put("bg", bg);
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject data) {
        title = data.getString("title");
        avatar = data.getString("avatar");
        // getLongValue yields 0 when uid is absent, while each string field read here becomes null
        // when its key is missing.
        uid = data.getLongValue("uid");
        erbanNo = data.getString("erbanNo");
        appNoStr = data.getString("appNoStr");
        bg = data.getString("bg");
    }

    public void setAppNoStr(String appNoStr) {
        this.appNoStr = appNoStr;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public void setErbanNo(String erbanNo) {
        this.erbanNo = erbanNo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
