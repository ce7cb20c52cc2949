/*
 * Event object holding a single int code, such as EVENT_REFRESH_TOP_DATA, fixed at construction.
 */
package com.minolin.core.agency.event;

public class AgencyEvent {

    public static final int EVENT_REFRESH_TOP_DATA = 1;

    private int event;

    public AgencyEvent(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }
}
