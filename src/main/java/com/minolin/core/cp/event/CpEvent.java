/*
 * Carries a fixed event code and an optional CpInfo; setCpInfo returns the same instance so the
 * payload can be chained onto the constructor.
 */
package com.minolin.core.cp.event;

import com.minolin.core.cp.bean.CpInfo;

public class CpEvent {

    //更新cp
    public static final int EVENT_ON_UPDATE_CP_EXP = 0x01;

    private CpInfo cpInfo;

    private final int event;

    public CpEvent(int event) {
        this.event = event;
    }

    public CpInfo getCpInfo() {
        return cpInfo;
    }

    public int getEvent() {
        return event;
    }

    public CpEvent setCpInfo(CpInfo cpInfo) {
        this.cpInfo = cpInfo;
        return this;
    }
}
