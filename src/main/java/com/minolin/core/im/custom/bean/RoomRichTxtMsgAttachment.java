/*
 * Room attachment carrying one rich-text string, written under "content" by both pack methods and
 * read back by parseData. It also overrides the charm and experience level accessors to read and
 * write the inherited fields directly.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.minolin.framework.util.util.SafeJsonObject;

public class RoomRichTxtMsgAttachment extends IMCustomAttachment {
    private String content;

    public RoomRichTxtMsgAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    public int getCharmLevel() {
        return this.charmLevel;
    }

    @Override
    public int getExperLevel() {
        return this.experLevel;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("content", this.content);
        return data;
    }

    @Override
    protected SafeJsonObject packSafeJsonData() {
        SafeJsonObject data = new SafeJsonObject();
        data.storeString("content", this.content);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A payload without "content" sets content to null, and a null payload throws here.
        this.content = data.getString("content");
    }

    @Override
    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    @Override
    public void setExperLevel(int experLevel) {
        this.experLevel = experLevel;
    }
}
