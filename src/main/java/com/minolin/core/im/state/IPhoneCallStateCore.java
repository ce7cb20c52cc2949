/*
 * Core module contract for reading the phone call state and reporting call-state changes as
 * strings.
 */
package com.minolin.core.im.state;

import com.minolin.framework.coremanager.ICoreModule;

public interface IPhoneCallStateCore extends ICoreModule {
    public PhoneCallStateCoreImpl.PhoneCallStateEnum getPhoneCallState();

    public void callStateChanged(String callStateEvent);
}
