/*
 * Callback for core clients told of connectivity changes, given the previous and current
 * IConnectivityCore state.
 */
package com.minolin.core.utils;

import com.minolin.framework.coremanager.ICoreClient;

public interface IConnectivityClient extends ICoreClient {
    void onConnectivityChange(IConnectivityCore.ConnectivityState previousState, IConnectivityCore.ConnectivityState currentState);
}
