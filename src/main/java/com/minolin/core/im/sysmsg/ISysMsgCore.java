package com.minolin.core.im.sysmsg;

import com.minolin.framework.coremanager.ICoreModule;

/**
 * The IM system messages (friend requests and the like), handed to the ISysMsgCoreClient clients.
 */
public interface ISysMsgCore extends ICoreModule {

    void registSystemMessageObserver(boolean register);
}
