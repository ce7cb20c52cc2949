// Stand-in for the NIM SDK's message direction (sent by this account, or to it).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out, In
}
