/*
 * Core module contract exposing a single crash-file upload operation.
 */
package com.minolin.core.crash;

import com.minolin.framework.coremanager.ICoreModule;

public interface ICrashCore extends ICoreModule {
    void uploadCrashFile();
}
