package com.minolin.core.gift;

import com.minolin.framework.coremanager.ICoreClient;

/**
 * Clients of GiftCore: they mark the methods the core calls by name with CoreEvent.
 */
public interface IGiftCoreClient extends ICoreClient {
}
