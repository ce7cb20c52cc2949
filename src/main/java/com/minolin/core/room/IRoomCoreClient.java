package com.minolin.core.room;

import com.minolin.framework.coremanager.ICoreClient;

/**
 * Clients of RoomCore: they mark the methods the core calls by name with CoreEvent.
 */
public interface IRoomCoreClient extends ICoreClient {
}
