package com.minolin.core.im.event;

import com.minolin.core.im.state.PhoneCallStateCoreImpl;

/**
 * The phone's call state changed.
 */
public class PhoneCallStateEvent {
    private final PhoneCallStateCoreImpl.PhoneCallStateEnum state;

    public PhoneCallStateEvent(PhoneCallStateCoreImpl.PhoneCallStateEnum state) {
        this.state = state;
    }

    public PhoneCallStateCoreImpl.PhoneCallStateEnum getState() {
        return state;
    }
}
