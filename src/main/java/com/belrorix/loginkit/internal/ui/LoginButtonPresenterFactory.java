package com.belrorix.loginkit.internal.ui;

import com.belrorix.loginkit.internal.LoginMetrics;

import dependency.InstanceProvider;

/**
 * Every get() builds a new presenter from whatever the three providers return then.
 */
public final class LoginButtonPresenterFactory implements InstanceProvider {

    private final InstanceProvider coreNetworkingProvider;

    private final InstanceProvider coreControllerProvider;

    private final InstanceProvider presenterProvider;

    public LoginButtonPresenterFactory(InstanceProvider<com.belrorix.corekit.networking.AccessTokenManager> provider, InstanceProvider<com.belrorix.corekit.controller.b_2> provider2, InstanceProvider<LoginMetrics> provider3) {
        this.coreNetworkingProvider = provider;
        this.coreControllerProvider = provider2;
        this.presenterProvider = provider3;
    }

    /**
     * Direct construction for callers that already hold the instances.
     */
    public static LoginButtonPresenter create(com.belrorix.corekit.networking.AccessTokenManager accessTokenManager, com.belrorix.corekit.controller.b_2 sessionManager, LoginMetrics loginMetrics) {
        return new LoginButtonPresenter(accessTokenManager, sessionManager, loginMetrics);
    }

    @Override
    public final Object get() {
        // Casts throw ClassCastException if a provider is wired to another type. The argument
        // order must match the constructor.
        return new LoginButtonPresenter((com.belrorix.corekit.networking.AccessTokenManager) this.coreNetworkingProvider.get(), (com.belrorix.corekit.controller.b_2) this.coreControllerProvider.get(), (LoginMetrics) this.presenterProvider.get());
    }
}
