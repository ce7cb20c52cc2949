// Stand-in for the sign-in kit (com.snap; the sign-in service is not rebuilt): the core objects a kit is built
// from. No sign-in service answers here: a login that starts is reported as failed, and no token is ever held.
package com.snap.corekit;

import android.content.Context;

import com.snap.corekit.controller.OAuthController;
import com.snap.corekit.controller.LoginStateController;
import com.snap.corekit.metrics.MetricsQueue;
import com.snap.corekit.metrics.models.OpMetric;
import com.snap.corekit.models.SnapKitFeatureOptions;
import com.snap.corekit.networking.AccessTokenManager;
import com.snap.corekit.networking.AccessTokenRefreshCallback;
import com.snap.corekit.networking.ApiServiceFactory;
import com.snap.corekit.networking.ApiServiceModule;
import com.snap.corekit.networking.AuthInterceptorModule;
import com.snap.corekit.networking.BaseInterceptorModule;
import com.snap.corekit.networking.CustomTokenClient;
import com.snap.corekit.networking.RefreshAccessTokenResultError;
import com.google.gson.Gson;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Builds each of the kit's shared objects once and hands the same one out through its getters. The
 * token manager is NoSignIn, so a login never succeeds and no token is ever stored, while the real
 * kit signs in through its authorization service.
 */
public class CoreKitInstance {
    /** The versions of the kits in use. */
    public static final class VersionRegistry {
        private final Set<String> versions = new CopyOnWriteArraySet<>();

        public void register(String version) {
            versions.add(version);
        }
    }

    private static final String API_BASE_URL = "https://api.snapkit.com/";

    private final Context context;
    private final VersionRegistry versionRegistry = new VersionRegistry();
    private final CoreKitConfig coreKitConfig = new CoreKitConfig();
    private final SessionStorage sessionStorage = new SessionStorage();
    private final LoginStateController sessionManager = new LoginStateController();
    private final AccessTokenManager accessTokenManager = new NoSignIn();
    private final MetricsQueue<OpMetric> opMetricsQueue = new MetricsQueue<>();
    private final OAuthController oAuthController = new OAuthController();
    private final CustomTokenClient customTokenClient = new CustomTokenClient();
    private ApiServiceFactory apiServiceFactory;

    CoreKitInstance(Context context) {
        this.context = context;
    }

    public VersionRegistry getVersionRegistry() {
        return versionRegistry;
    }

    public CoreKitConfig getCoreKitConfig() {
        return coreKitConfig;
    }

    public Context getContext() {
        return context;
    }

    public AccessTokenManager getAccessTokenManager() {
        return accessTokenManager;
    }

    public LoginStateController getSessionManager() {
        return sessionManager;
    }

    public CustomTokenClient getCustomTokenClient() {
        return customTokenClient;
    }

    public OAuthController getOAuthController() {
        return oAuthController;
    }

    public MetricsQueue<OpMetric> getOpMetricsQueue() {
        return opMetricsQueue;
    }

    /** Services with no HTTP cache; a cleared session has no one else to tell. */
    public synchronized ApiServiceFactory getApiServiceFactory() {
        if (apiServiceFactory == null) {
            Gson gson = new Gson();
            apiServiceFactory = ApiServiceModule.provideApiServiceFactory(null, gson,
                    AuthInterceptorModule.provideAuthInterceptor(sessionStorage, () -> { }, API_BASE_URL, gson),
                    BaseInterceptorModule.provideBaseInterceptor(API_BASE_URL));
        }
        return apiServiceFactory;
    }

    /** The session of a kit whose sign-in service can't be reached. */
    private final class NoSignIn implements AccessTokenManager {
        @Override
        public boolean isLoggedIn() {
            return sessionStorage.getAccessToken() != null;
        }

        @Override
        public String getAccessToken() {
            return sessionStorage.getAccessToken();
        }

        @Override
        public void refreshAccessToken(AccessTokenRefreshCallback callback) {
            // Every refresh fails at once with NO_REFRESH_TOKEN; no token endpoint is asked, as it
            // would be in the real kit.
            callback.onFailure(RefreshAccessTokenResultError.NO_REFRESH_TOKEN);
        }

        @Override
        public void clearSession() {
            sessionStorage.clearToken();
        }

        /**
         * The feature options are ignored here.
         */
        @Override
        public void setFeatureOptions(SnapKitFeatureOptions options) {
        }

        @Override
        public void startTokenGrant() {
            startTokenGrantWithOptions(null);
        }

        /** The login starts and fails at once: no authorization service answers. */
        @Override
        public void startTokenGrantWithOptions(SnapKitFeatureOptions options) {
            sessionManager.notifyStart();
            sessionManager.notifyFailure();
        }
    }
}
