/*
 * Keeps an experience level and a charm level for a text message. Only experLevel is written by
 * packData and read by parseData, under the key experLevel. charmLevel stays on the object through
 * its overridden setter and getter.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class TextAttachment extends IMCustomAttachment {

    private int experLevel;

    private int charmLevel;

    @Override
    public int getCharmLevel() {
        return charmLevel;
    }

    @Override
    public int getExperLevel() {
        return experLevel;
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("experLevel",experLevel);
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject data) {
        experLevel = data.getInteger("experLevel");
    }

    @Override
    public void setCharmLevel(int level) {
        charmLevel = level;
    }

    @Override
    public void setExperLevel(int level) {
        experLevel = level;
    }
}
