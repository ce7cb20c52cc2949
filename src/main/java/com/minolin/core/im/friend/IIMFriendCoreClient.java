package com.minolin.core.im.friend;

import com.minolin.framework.coremanager.ICoreClient;

/**
 * Clients of IMFriendCore: they mark the methods the core calls by name with CoreEvent.
 */
public interface IIMFriendCoreClient extends ICoreClient {
}
