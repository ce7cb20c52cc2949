/*
 * Event object carrying an event code and an agency id. The setter returns this, so it can be
 * chained before the event is posted.
 */
package com.netease.nim.uikit.session.module;

public class JoinAgencyEvent {
    public static final int EVENT_AGENCY_JOIN = 0x1;

    private final int event;
    /**
     * Stays 0 until setLaborUnionId is called.
     */
    private long laborUnionId;

    public JoinAgencyEvent(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }

    public long getLaborUnionId() {
        return laborUnionId;
    }

    public JoinAgencyEvent setLaborUnionId(long laborUnionId) {
        this.laborUnionId = laborUnionId;
        return this;
    }
}
