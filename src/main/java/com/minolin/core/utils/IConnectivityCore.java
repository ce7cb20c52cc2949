/*
 * Exposes the current network state as one of four enum values.
 */
package com.minolin.core.utils;

import com.minolin.framework.coremanager.ICoreModule;

public interface IConnectivityCore extends ICoreModule {
    ConnectivityState getConnectivityState();

    enum ConnectivityState {
        NetworkUnavailable,
        ConnectedViaMobile,
        ConnectedViaWifi,
        ConnectedViaOther
    }
}
