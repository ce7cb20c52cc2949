package com.minolin.core.im.state;

import android.telephony.TelephonyManager;

import com.minolin.core.im.event.PhoneCallStateEvent;
import com.minolin.framework.coremanager.AbstractCoreManager;

import org.greenrobot.eventbus.EventBus;

/**
 * The phone's call state, as the telephony broadcast names it (TelephonyManager.EXTRA_STATE_*).
 */
public class PhoneCallStateCoreImpl extends AbstractCoreManager implements IPhoneCallStateCore {

    public enum PhoneCallStateEnum {
        IDLE, RINGING, OFFHOOK
    }

    private PhoneCallStateEnum state = PhoneCallStateEnum.IDLE;

    @Override
    public PhoneCallStateEnum getPhoneCallState() {
        return state;
    }

    @Override
    public void callStateChanged(String callStateEvent) {
        PhoneCallStateEnum newState;
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(callStateEvent)) {
            newState = PhoneCallStateEnum.RINGING;
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(callStateEvent)) {
            newState = PhoneCallStateEnum.OFFHOOK;
        } else {
            newState = PhoneCallStateEnum.IDLE;
        }
        if (newState != state) {
            state = newState;
            notifyClients(IPhoneCallStateClient.class, IPhoneCallStateClient.METHOD_ON_PHONE_STATE_CHANGED, state);
            EventBus.getDefault().post(new PhoneCallStateEvent(state));
        }
    }
}
