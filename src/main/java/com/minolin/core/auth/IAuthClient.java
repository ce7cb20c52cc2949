package com.minolin.core.auth;

import com.minolin.framework.coremanager.ICoreClient;

/**
 * Clients of Auth: they mark the methods the core calls by name with CoreEvent.
 */
public interface IAuthClient extends ICoreClient {
}
