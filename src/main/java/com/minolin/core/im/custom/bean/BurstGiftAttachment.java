package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * A burst gift shown in a room; the type codes carry all it says.
 */
public class BurstGiftAttachment extends IMCustomAttachment {
    public BurstGiftAttachment(int first, int second) {
        super(first, second);
    }
}
