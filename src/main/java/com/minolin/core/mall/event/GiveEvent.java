/*
 * Holds one integer event code; EVENT_GIVE_SUCCESS is the only code defined.
 */
package com.minolin.core.mall.event;

public class GiveEvent {

    public static final int EVENT_GIVE_SUCCESS = 1;

    private final int event;
    public GiveEvent(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }
}
