package com.minolin.core.linked;

import com.minolin.framework.coremanager.AbstractCoreManager;

/**
 * No link-attribution service runs here, so the app is never known to be opened through a tracked
 * link: there is no linked info, and the sign-up sends no channel, inviter or room.
 */
public class LinkedCoreImpl extends AbstractCoreManager implements ILinkedCore {

    @Override
    public LinkedInfo getLinkedInfo() {
        return null;
    }
}
