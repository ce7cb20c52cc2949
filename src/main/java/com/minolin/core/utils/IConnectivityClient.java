package com.minolin.core.utils;

import com.minolin.framework.coremanager.IClient;

/**
 * Listeners get both the previous and current state, so they can react to the transition itself.
 */
public interface IConnectivityClient extends IClient {
    void onConnectivityChange(IConnectivityCore.ConnectivityState previousState, IConnectivityCore.ConnectivityState currentState);
}
