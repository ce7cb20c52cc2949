// Stand-in for the NIM SDK's message kinds.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text, image, audio, notification, tip, robot, custom
}
