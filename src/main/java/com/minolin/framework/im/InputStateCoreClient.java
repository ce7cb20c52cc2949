package com.minolin.framework.im;

import com.minolin.framework.coremanager.ICoreClient;

/** Clients told whether the room's message input is enabled (onInputStateEnable). */
public interface InputStateCoreClient extends ICoreClient {
}
