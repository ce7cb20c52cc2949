/*
 * Declares a core module type that adds nothing to ICoreModule.
 */
package com.minolin.core.initial;

import com.minolin.framework.coremanager.ICoreModule;

public interface IInitCore extends ICoreModule {
}
