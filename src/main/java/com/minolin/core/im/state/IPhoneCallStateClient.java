/*
 * Declares the callback that phone-state listeners implement, receiving each new
 * PhoneCallStateEnum; the constant spells that callback's method name exactly.
 */
package com.minolin.core.im.state;

import com.minolin.framework.coremanager.ICoreClient;

public interface IPhoneCallStateClient extends ICoreClient {
    public static final String METHOD_ON_PHONE_STATE_CHANGED = "onPhoneStateChanged";

    void onPhoneStateChanged(PhoneCallStateCoreImpl.PhoneCallStateEnum stateEnum);
}
