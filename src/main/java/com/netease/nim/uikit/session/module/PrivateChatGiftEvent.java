/*
 * Holder that pairs a gift message with a target uid. onReceiveGift fills both fields and returns
 * this, so it works as a chained setter.
 */
package com.netease.nim.uikit.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class PrivateChatGiftEvent {

    private IMMessage message;
    private long targetUid;

    public IMMessage getMessage() {
        return message;
    }

    public long getTargetUid() {
        return targetUid;
    }

    public PrivateChatGiftEvent onReceiveGift(long targetUid, IMMessage message) {
        this.targetUid = targetUid;
        this.message = message;
        return this;
    }
}
