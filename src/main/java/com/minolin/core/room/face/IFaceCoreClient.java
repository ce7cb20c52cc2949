package com.minolin.core.room.face;

import com.minolin.framework.coremanager.ICoreClient;

/**
 * Clients of FaceCore: they mark the methods the core calls by name with CoreEvent.
 */
public interface IFaceCoreClient extends ICoreClient {
}
