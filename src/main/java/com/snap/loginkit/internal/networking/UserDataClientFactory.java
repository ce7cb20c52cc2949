/*
 * Dagger factory for UserDataClient: get pulls a CanvasApi and a LoginMetrics from its two
 * providers and builds a new client on every call, while create builds one from values passed in
 * directly.
 */
package com.snap.loginkit.internal.networking;

import com.snap.loginkit.internal.LoginMetrics;

import dagger.internal.Factory;

public final class UserDataClientFactory implements Factory {

    private final Factory apiProvider;

    private final Factory analyticsProvider;

    public UserDataClientFactory(Factory<CanvasApi> provider, Factory<LoginMetrics> provider2) {
        this.apiProvider = provider;
        this.analyticsProvider = provider2;
    }

    public static UserDataClient create(CanvasApi canvasApi, LoginMetrics loginMetrics) {
        return new UserDataClient(canvasApi, loginMetrics);
    }

    @Override
    public final Object get() {
        return new UserDataClient(
                (CanvasApi) this.apiProvider.get(), (LoginMetrics) this.analyticsProvider.get());
    }
}
