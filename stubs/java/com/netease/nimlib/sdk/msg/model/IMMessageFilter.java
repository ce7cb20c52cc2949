// Stand-in for the NIM SDK's filter of incoming messages: a message it ignores is not delivered.
package com.netease.nimlib.sdk.msg.model;

public interface IMMessageFilter {
    boolean shouldIgnore(IMMessage message);
}
