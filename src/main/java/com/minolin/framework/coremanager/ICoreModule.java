/*
 * Empty marker type extended by the core contracts and implemented by AbstractCoreManager.
 */
package com.minolin.framework.coremanager;

public interface ICoreModule {
}
