package com.minolin.core.linked;

import com.minolin.framework.coremanager.ICoreModule;

/**
 * Where the app was opened from by a tracked link (channel, inviter, room), for the sign-up.
 */
public interface ILinkedCore extends ICoreModule {

    LinkedInfo getLinkedInfo();
}
