package com.minolin.core.im.event;

import com.alibaba.fastjson.JSONObject;

/**
 * A custom notification of the IM server (1) with its content.
 */
public class NotificationEvent {
    private final int event;
    private JSONObject attachment;

    public NotificationEvent(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }

    public JSONObject getAttachment() {
        return attachment;
    }

    public NotificationEvent setAttachment(JSONObject attachment) {
        this.attachment = attachment;
        return this;
    }
}
