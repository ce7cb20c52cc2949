package com.minolin.core.praise;

import com.minolin.framework.coremanager.ICoreClient;

/**
 * Clients of Praise: they mark the methods the core calls by name with CoreEvent.
 */
public interface IPraiseClient extends ICoreClient {
}
