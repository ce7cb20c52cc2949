/*
 * Dependency graph that builds the login kit from one CoreKitInstance. The Builder requires that
 * instance and the constructor wires five lazy providers. getLoginKit pulls the LoginKitManager,
 * whose creation in turn pulls the user data client, the Canvas API proxy, the login button
 * presenter and a WeakHashMap cache from the other providers. DoubleCheck wraps each provider, so
 * its object is created on first get and reused after that. Every core dependency read from
 * CoreKitInstance is null-checked.
 */
package com.snap.loginkit.internal;

import com.snap.corekit.CoreKitConfig;
import com.snap.corekit.CoreKitInstance;
import com.snap.loginkit.LoginKit;
import com.snap.loginkit.internal.networking.CanvasApi;
import com.snap.loginkit.internal.networking.UserDataClient;
import com.snap.loginkit.internal.networking.UserDataClientFactory;
import com.snap.loginkit.internal.ui.LoginButtonPresenter;
import com.snap.loginkit.internal.ui.LoginButtonPresenterFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.WeakHashMap;

import javax.inject.Provider;

public final class DaggerLoginKitComponent implements LoginKitComponent {
    /**
     * Supplies the context, token and session managers, metrics queue, API factory and OAuth
     * pieces that every create method reads.
     */
    private final CoreKitInstance coreKitInstance;

    private Provider loginKitProvider;

    private Provider loginNetworkApiProvider;

    private Provider loginNetworkClientProvider;

    private Provider loginUiProvider;

    private Provider cacheProvider;

    /**
     * Field initializers run before the constructor body, so self is already set when initialize
     * passes it to the SwitchingProviders.
     */
    private final DaggerLoginKitComponent self = this;

    private DaggerLoginKitComponent(CoreKitInstance coreKitInstance) {
        this.coreKitInstance = coreKitInstance;

        initialize();
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public CoreKitConfig getCoreKitConfig() {
        return Preconditions.checkNotNullFromComponent(this.coreKitInstance.getCoreKitConfig());
    }

    @Override
    public LoginKit getLoginKit() {
        return ((LoginKit) loginKitProvider.get());
    }

    /**
     * Only wrappers are created here and nothing is built until a get. Assignment order therefore
     * matters only in that every field must be set before the first getLoginKit call, which the
     * constructor ensures.
     */
    private void initialize() {
        loginNetworkApiProvider = DoubleCheck.provider(new SwitchingProvider(self, 2));

        loginNetworkClientProvider = DoubleCheck.provider(new SwitchingProvider(self, 1));

        loginUiProvider = DoubleCheck.provider(new SwitchingProvider(self, 3));

        cacheProvider = DoubleCheck.provider(new SwitchingProvider(self, 4));

        loginKitProvider = DoubleCheck.provider(new SwitchingProvider(self, 0));
    }

    /**
     * One class serves all five bindings and picks the factory method by id. The DoubleCheck
     * around each instance makes each id's object be created once.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
        private final DaggerLoginKitComponent component;
        private final int id;

        SwitchingProvider(final DaggerLoginKitComponent component, final int id) {
            this.component = component;
            this.id = id;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T get() {
            switch (id) {
                case 0: // com.snap.loginkit.LoginKit
                    return (T) DaggerLoginKitComponent.createLoginKit(component);
                case 1: // com.snap.loginkit.internal.networking.UserDataClient
                    return (T) DaggerLoginKitComponent.createLoginNetworkClient(component);
                case 2: // com.snap.loginkit.internal.networking.CanvasApi
                    return (T) DaggerLoginKitComponent.createLoginNetworkApi(component);
                case 3: // com.snap.loginkit.internal.ui.LoginButtonPresenter
                    return (T) DaggerLoginKitComponent.createLoginUiApi(component);
                case 4: // java.util.WeakHashMap
                    // A new, empty WeakHashMap. cacheProvider memoizes it, so the LoginKitManager
                    // gets one shared map.
                    return (T) Preconditions.checkNotNullFromProvides(new WeakHashMap());
                default:
                    // initialize assigns only ids 0 to 4, so only an id without a case reaches
                    // this.
                    throw new AssertionError(id);
            }
        }
    }

    /**
     * Pulls the user data client, presenter and cache through their providers, so they are built
     * here on first use. The CustomTokenListener is new, but this method runs once because
     * loginKitProvider memoizes it.
     */
    static LoginKit createLoginKit(final DaggerLoginKitComponent component) {
        LoginKit instance =
                new LoginKitManager(
                        Preconditions.checkNotNullFromComponent(
                                component.coreKitInstance.getContext()),
                        (UserDataClient) component.loginNetworkClientProvider.get(),
                        Preconditions.checkNotNullFromComponent(
                                component.coreKitInstance.getAccessTokenManager()),
                        Preconditions.checkNotNullFromComponent(
                                component.coreKitInstance.getSessionManager()),
                        (LoginButtonPresenter) component.loginUiProvider.get(),
                        (WeakHashMap) component.cacheProvider.get(),
                        new CustomTokenListener(
                                Preconditions.checkNotNullFromComponent(
                                        component.coreKitInstance.getCustomTokenClient()),
                                Preconditions.checkNotNullFromComponent(
                                        component.coreKitInstance.getOAuthController())));

        instance = Preconditions.checkNotNullFromProvides(instance);
        return instance;
    }

    static UserDataClient createLoginNetworkClient(final DaggerLoginKitComponent component) {
        CanvasApi canvasApi = (CanvasApi) component.loginNetworkApiProvider.get();
        // Each call makes its own LoginMetrics. This one and the presenter's wrap the same queue
        // but are separate objects with separate locks.
        LoginMetrics metrics =
                new LoginMetrics(
                        Preconditions.checkNotNullFromComponent(
                                component.coreKitInstance.getOpMetricsQueue()));
        UserDataClient instance = UserDataClientFactory.create(canvasApi, metrics);

        return instance;
    }

    /**
     * createCanvasService returns Object, so the cast to CanvasApi relies on the factory building
     * a proxy for the class it is given.
     */
    static CanvasApi createLoginNetworkApi(final DaggerLoginKitComponent component) {
        CanvasApi instance =
                Preconditions.checkNotNullFromProvides(
                        (CanvasApi) Preconditions.checkNotNullFromComponent(
                                component.coreKitInstance.getApiServiceFactory())
                                .createCanvasService(CanvasApi.class));

        return instance;
    }

    static LoginButtonPresenter createLoginUiApi(final DaggerLoginKitComponent component) {
        return
                LoginButtonPresenterFactory.create(
                Preconditions.checkNotNullFromComponent(
                        component.coreKitInstance.getAccessTokenManager()),
                Preconditions.checkNotNullFromComponent(
                        component.coreKitInstance.getSessionManager()),
                new LoginMetrics(
                        Preconditions.checkNotNullFromComponent(
                                component.coreKitInstance.getOpMetricsQueue())));
    }

    public static final class Builder {
        private CoreKitInstance coreKitInstance;

        private Builder() {}

        public LoginKitComponent build() {
            // Throws IllegalStateException if setCoreKitInstance was never called.
            Preconditions.checkBuilderRequirement(coreKitInstance, CoreKitInstance.class);
            return new DaggerLoginKitComponent(coreKitInstance);
        }

        public Builder setCoreKitInstance(CoreKitInstance instance) {
            // A null instance throws NullPointerException here rather than at first use.
            this.coreKitInstance = Preconditions.checkNotNull(instance);
            return this;
        }
    }
}
