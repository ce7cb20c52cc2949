/*
 * Declares app-level config calls: fetching sensitive words and config, checking the version, and
 * synchronous getters for the check status, kick check, config data and sensitive-word text.
 */
package com.minolin.core.user;

import com.minolin.framework.coremanager.ICoreModule;
import com.minolin.framework.util.util.SafeJsonObject;

public interface VersionsCore extends ICoreModule {
    void requestSensitiveWord();

    void getConfig();

    void checkVersion();

    int getCheckStatus();

    int checkKick();

    SafeJsonObject getConfigData();

    String getSensitiveWordData();
}
