// Stand-in for the NIM SDK's message attachment (the app's custom attachments implement it).
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
