/*
 * Crash module built on the framework's AbstractCoreManager and implementing the ICrashCore
 * contract.
 */
package com.minolin.core.crash;

import com.minolin.framework.coremanager.AbstractCoreManager;

public class CrashCoreImpl extends AbstractCoreManager implements ICrashCore {

    @Override
    public void uploadCrashFile() {
    }
}
