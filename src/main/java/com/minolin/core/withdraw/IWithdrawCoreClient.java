package com.minolin.core.withdraw;

import com.minolin.framework.coremanager.ICoreClient;

/**
 * Clients of WithdrawCore: they mark the methods the core calls by name with CoreEvent.
 */
public interface IWithdrawCoreClient extends ICoreClient {
}
