// Stand-in for the NIM SDK's result of the local anti-spam check of a text.
package com.netease.nimlib.sdk.msg.model;

public class LocalAntiSpamResult {
    private final int operator;
    private final String content;

    public LocalAntiSpamResult(int operator, String content) {
        this.operator = operator;
        this.content = content;
    }

    /** 0 passes, 1 replaced the words (see getContent), 2 blocks, 3 marks the message for the server. */
    public int getOperator() {
        return operator;
    }

    public String getContent() {
        return content;
    }
}
