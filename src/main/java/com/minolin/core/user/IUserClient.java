package com.minolin.core.user;

import com.minolin.framework.coremanager.ICoreClient;

/**
 * Clients of User: they mark the methods the core calls by name with CoreEvent.
 */
public interface IUserClient extends ICoreClient {
}
