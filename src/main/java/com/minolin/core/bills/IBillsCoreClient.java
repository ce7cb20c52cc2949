package com.minolin.core.bills;

import com.minolin.framework.coremanager.ICoreClient;

/**
 * Clients of BillsCore: they mark the methods the core calls by name with CoreEvent.
 */
public interface IBillsCoreClient extends ICoreClient {
}
