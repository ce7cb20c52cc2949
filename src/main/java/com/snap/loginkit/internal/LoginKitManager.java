/*
 * Implements the login kit entry points and passes login events on to callers. A login call keeps
 * its callback through a weak reference, hands this manager to the core controller and starts a
 * token grant. The listener methods b, g and h pass cancel, failure and start to that callback and
 * to every live cancellable listener. User data requests go to UserDataClient, and token requests
 * are answered from the stored token or a refresh.
 */
package com.snap.loginkit.internal;

import android.content.Context;

import com.snap.corekit.models.SnapKitFeatureOptions;
import com.snap.loginkit.exceptions.LoginException;
import com.snap.corekit.networking.AccessTokenManager;
import com.snap.loginkit.AccessTokenCallback;
import com.snap.loginkit.CancellableLoginCallback;
import com.snap.loginkit.LoginCallback;
import com.snap.loginkit.UserDataCallback;
import com.snap.loginkit.UserDataQuery;
import com.snap.loginkit.internal.networking.UserDataClient;
import com.snap.loginkit.internal.ui.LoginButtonPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.WeakHashMap;

public final class LoginKitManager implements com.snap.loginkit.LoginKit, com.snap.corekit.controller.LoginStateController.OnLoginStartListener,
        com.snap.corekit.controller.LoginStateController.OnLoginStateChangedListener {

    private final Context context;

    private final UserDataClient userDataClient;

    private final AccessTokenManager coreNetworking;

    private final com.snap.corekit.controller.LoginStateController coreController;

    private final LoginButtonPresenter loginButton;

    /**
     * Keys are held weakly, so a listener with no other reference drops out without being removed;
     * the Void values are always null and only the key set is read.
     */
    final WeakHashMap<CancellableLoginCallback, Void> loginListeners;

    private final CustomTokenListener configProvider;
    /**
     * Only one plain callback is kept and each non-null login call replaces it; the weak reference
     * means the manager never keeps the caller alive.
     */
    WeakReference<LoginCallback> loginCallbackRef;

    LoginKitManager(Context context, UserDataClient userDataClient, AccessTokenManager coreNetworking, com.snap.corekit.controller.LoginStateController coreController, LoginButtonPresenter loginButton, WeakHashMap<CancellableLoginCallback, Void> loginListeners, CustomTokenListener configProvider) {
        this.context = context;
        this.userDataClient = userDataClient;
        this.coreNetworking = coreNetworking;
        this.coreController = coreController;
        this.loginButton = loginButton;
        this.loginListeners = loginListeners;
        this.configProvider = configProvider;
    }

    /**
     * Snapshots the keys so a callback can register listeners while being notified and so entries
     * cleared by garbage collection cannot disturb the loop; a listener added during a round is
     * first notified in the next one.
     */
    final Collection<CancellableLoginCallback> copyLoginListeners() {
        return new ArrayList<>(this.loginListeners.keySet());
    }

    /**
     * A null callback leaves any earlier callback in place rather than clearing it. A null config
     * becomes a default one, and its a field is copied into profileLinkEnabled of the options
     * given to the grant, after this manager has been passed to the controller's c and a.
     */
    private void configureLogin(LoginCallback loginCallback, com.snap.loginkit.d_2 loginConfig) {
        if (loginCallback != null) {
            this.loginCallbackRef = new WeakReference<>(loginCallback);
        }
        this.coreController.c(this);
        this.coreController.a(this);

        if (loginConfig == null) {
            loginConfig = new com.snap.loginkit.d_2();
        }
        SnapKitFeatureOptions options = new SnapKitFeatureOptions();
        options.profileLinkEnabled = loginConfig.a;
        coreNetworking.startTokenGrantWithOptions(options);
    }

    @Override
    public final boolean isLoggedIn() {
        if (this.coreNetworking.isLoggedIn()) {
            return true;
        }
        return false;
    }

    /**
     * Reaches only the cancellable listeners; the plain callback from login is never told of a
     * cancel.
     */
    @Override
    public final void b() {
        Iterator it = copyLoginListeners().iterator();
        while (it.hasNext()) {
            ((CancellableLoginCallback) it.next()).onCancel();
        }
    }

    @Override
    public final void login(LoginCallback loginCallback) {
        configureLogin(loginCallback, null);
    }

    /**
     * Only records the listener, which then gets the events passed on by h, g and b; adding the
     * same listener twice keeps a single entry.
     */
    @Override
    public final void loginWithCancellation(CancellableLoginCallback loginListener) {
        this.loginListeners.put(loginListener, null);
    }

    /**
     * userDataQuery must not be null; its query string is sent unchanged and the result arrives
     * later through the callback.
     */
    @Override
    public final void fetchUserData(UserDataQuery userDataQuery, UserDataCallback fetchUserDataCallback) {
        this.userDataClient.fetchUserData(userDataQuery.getQuery(), fetchUserDataCallback);
    }

    /**
     * The broadcaster built over this manager receives the token at once when one is stored, or
     * after a refresh otherwise.
     */
    @Override
    public final void f() {
        fetchAccessToken(new LoginCallbackBroadcaster(this));
    }

    /**
     * One AUTHORIZATION_FAILURE exception is built, and the same instance goes first to the plain
     * callback and then to each listener.
     */
    @Override
    public final void g() {
        LoginException loginException = new LoginException(LoginException.Status.AUTHORIZATION_FAILURE);
        // Skipped when login had no callback or that callback has been garbage collected.
        if (!(this.loginCallbackRef == null || this.loginCallbackRef.get() == null)) {
            ((LoginCallback) this.loginCallbackRef.get()).onFailure(loginException);
        }
        Iterator it = copyLoginListeners().iterator();
        while (it.hasNext()) {
            ((CancellableLoginCallback) it.next()).onFailure(loginException);
        }
    }

    /**
     * Same order as g: the plain callback is told of the start before the listeners.
     */
    @Override
    public final void h() {
        if (!(this.loginCallbackRef == null || this.loginCallbackRef.get() == null)) {
            ((LoginCallback) this.loginCallbackRef.get()).onStart();
        }
        Iterator it = copyLoginListeners().iterator();
        while (it.hasNext()) {
            ((CancellableLoginCallback) it.next()).onStart();
        }
    }

    /**
     * A token already held is passed straight to the callback on this thread. Only a null token
     * triggers the asynchronous path through AccessTokenRefreshAdapter.
     */
    public final void fetchAccessToken(AccessTokenCallback accessTokenCallback) {
        String accessToken = this.coreNetworking.getAccessToken();
        if (accessToken != null) {
            accessTokenCallback.onSuccess(accessToken);
        } else {
            this.coreNetworking.refreshAccessToken(new AccessTokenRefreshAdapter(this, accessTokenCallback));
        }
    }
}
