package com.minolin.core.redpacket;

import com.minolin.framework.coremanager.ICoreClient;

/**
 * Clients of RedPacketCore: they mark the methods the core calls by name with CoreEvent.
 */
public interface IRedPacketCoreClient extends ICoreClient {
}
