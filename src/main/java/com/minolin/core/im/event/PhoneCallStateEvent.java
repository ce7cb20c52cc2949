package com.minolin.core.im.event;

/**
 * The phone call state changed (1 a call started, 2 it ended).
 */
public class PhoneCallStateEvent {
    private final int event;

    public PhoneCallStateEvent(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }
}
