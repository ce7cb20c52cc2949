/*
 * Event object whose code is fixed at construction, with an optional ApplyInfo attached through a
 * setter that returns this, so creating the event and adding its payload fit in one chained
 * expression.
 */
package com.minolin.core.room.event;

import com.minolin.core.room.bean.ApplyInfo;

public class ApplyEvent {
    public static final int EVENT_APPLY_UPMIC = 1;

    private final int event;
    private ApplyInfo applyInfo;

    public ApplyEvent(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }

    public ApplyInfo getApplyInfo() {
        return applyInfo;
    }

    public ApplyEvent setApplyInfo(ApplyInfo applyInfo) {
        this.applyInfo = applyInfo;
        return this;
    }
}
