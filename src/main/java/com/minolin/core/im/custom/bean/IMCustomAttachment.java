package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.minolin.framework.util.util.SafeJsonObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Base of the app's custom IM messages: the envelope {first, second, data} that CustomAttachParser
 * reads, with each subclass packing and parsing its own data.
 */
public class IMCustomAttachment implements MsgAttachment {

    protected int first;
    protected int second;
    protected int charmLevel;
    protected int experLevel;

    public IMCustomAttachment() {
    }

    public IMCustomAttachment(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    public int getExperLevel() {
        return experLevel;
    }

    public void setExperLevel(int experLevel) {
        this.experLevel = experLevel;
    }

    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(first, second, packData());
    }

    protected void parseData(JSONObject data) {
    }

    protected JSONObject packData() {
        return null;
    }

    protected SafeJsonObject packSafeJsonData() {
        return null;
    }
}
