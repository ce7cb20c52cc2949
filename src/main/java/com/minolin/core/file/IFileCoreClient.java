package com.minolin.core.file;

import com.minolin.framework.coremanager.ICoreClient;

/**
 * Clients of FileCore: they mark the methods the core calls by name with CoreEvent.
 */
public interface IFileCoreClient extends ICoreClient {
}
