/*
 * Dagger factory for LoginButtonPresenter: get builds a new presenter on each call from a token
 * manager, a login state controller and LoginMetrics taken from its providers, and create does the
 * same from values passed in.
 */
package com.snap.loginkit.internal.ui;

import com.snap.loginkit.internal.LoginMetrics;

import dagger.internal.Factory;

public final class LoginButtonPresenterFactory implements Factory {

    private final Factory coreNetworkingProvider;

    private final Factory coreControllerProvider;

    private final Factory presenterProvider;

    public LoginButtonPresenterFactory(Factory<com.snap.corekit.networking.AccessTokenManager> provider, Factory<com.snap.corekit.controller.LoginStateController> provider2, Factory<LoginMetrics> provider3) {
        this.coreNetworkingProvider = provider;
        this.coreControllerProvider = provider2;
        this.presenterProvider = provider3;
    }

    /**
     * The sessionManager argument fills the presenter's controller slot.
     */
    public static LoginButtonPresenter create(com.snap.corekit.networking.AccessTokenManager accessTokenManager, com.snap.corekit.controller.LoginStateController sessionManager, LoginMetrics loginMetrics) {
        return new LoginButtonPresenter(accessTokenManager, sessionManager, loginMetrics);
    }

    @Override
    public final Object get() {
        // The raw providers' results are cast in constructor order; a provider of the wrong type
        // fails here with ClassCastException.
        return new LoginButtonPresenter((com.snap.corekit.networking.AccessTokenManager) this.coreNetworkingProvider.get(), (com.snap.corekit.controller.LoginStateController) this.coreControllerProvider.get(), (LoginMetrics) this.presenterProvider.get());
    }
}
