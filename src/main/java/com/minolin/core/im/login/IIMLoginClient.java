package com.minolin.core.im.login;

import com.minolin.framework.coremanager.ICoreClient;

/**
 * Clients of IMLogin: they mark the methods the core calls by name with CoreEvent.
 */
public interface IIMLoginClient extends ICoreClient {
}
