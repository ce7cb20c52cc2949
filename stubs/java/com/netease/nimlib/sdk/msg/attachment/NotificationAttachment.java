// Stand-in for the NIM SDK's attachment of notification messages.
package com.netease.nimlib.sdk.msg.attachment;

import com.netease.nimlib.sdk.msg.constant.NotificationType;

public abstract class NotificationAttachment implements MsgAttachment {
    private final NotificationType type;

    protected NotificationAttachment(NotificationType type) {
        this.type = type;
    }

    public NotificationType getType() {
        return type;
    }

    @Override
    public String toJson(boolean send) {
        return null;
    }
}
