package com.belrorix.loginkit.internal.networking;

import com.belrorix.loginkit.internal.LoginMetrics;

import dependency.InstanceProvider;

/**
 * Builds a new UserDataClient on every get(), fetching both dependencies at that moment. Nothing
 * is cached.
 */
public final class UserDataClientFactory implements InstanceProvider {

    private final InstanceProvider apiProvider;

    private final InstanceProvider analyticsProvider;

    public UserDataClientFactory(InstanceProvider<CanvasApi> provider, InstanceProvider<LoginMetrics> provider2) {
        this.apiProvider = provider;
        this.analyticsProvider = provider2;
    }

    /**
     * Direct construction for callers that already hold the instances.
     */
    public static UserDataClient create(CanvasApi canvasApi, LoginMetrics loginMetrics) {
        return new UserDataClient(canvasApi, loginMetrics);
    }

    @Override
    public final Object get() {
        return new UserDataClient(
                (CanvasApi) this.apiProvider.get(), (LoginMetrics) this.analyticsProvider.get());
    }
}
