package com.minolin.core.player;

import com.minolin.framework.coremanager.ICoreClient;

/**
 * Clients of PlayerCore: they mark the methods the core calls by name with CoreEvent.
 */
public interface IPlayerCoreClient extends ICoreClient {
}
