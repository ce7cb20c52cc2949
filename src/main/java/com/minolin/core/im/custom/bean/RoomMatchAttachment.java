package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * Tells a room it was matched; the type codes carry all it says.
 */
public class RoomMatchAttachment extends IMCustomAttachment {
    public RoomMatchAttachment(int first, int second) {
        super(first, second);
    }
}
