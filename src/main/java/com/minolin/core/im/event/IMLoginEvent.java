package com.minolin.core.im.event;

/**
 * IM login state: 1 logged in, 2 kicked out by another device (code: its client type), 3 the
 * login failed (code: the IM server's).
 */
public class IMLoginEvent {
    private final int event;
    private int code;

    public IMLoginEvent(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }

    public int getCode() {
        return code;
    }

    public IMLoginEvent setCode(int code) {
        this.code = code;
        return this;
    }
}
