package com.minolin.framework.coremanager;

/**
 * Marker interface of the core client interfaces, whose methods the cores notify by name.
 */
public interface ICoreClient {
}
