package com.belrorix.loginkit.internal;

import android.content.Context;

import com.belrorix.corekit.models.SnapKitFeatureOptions;
import com.belrorix.loginkit.exceptions.LoginException;
import com.belrorix.loginkit.i_2;
import com.belrorix.loginkit.internal.networking.UserDataClient;
import com.belrorix.loginkit.internal.ui.LoginButtonPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.WeakHashMap;

public final class LoginKitManager implements com.belrorix.loginkit.g_2, com.belrorix.corekit.controller.b_2.a_2,
        com.belrorix.corekit.controller.b_2.b_3 {

    private final Context context;

    private final UserDataClient userDataClient;

    private final com.belrorix.corekit.networking.a_2 coreNetworking;

    private final com.belrorix.corekit.controller.b_2 coreController;

    private final LoginButtonPresenter loginButton;

    /**
     * Listeners are held as weak keys, so registering one does not keep it alive. The map's values
     * are unused and always null.
     */
    final WeakHashMap loginListeners;

    private final e_2 configProvider;
    /**
     * Held weakly, so the callback can be collected at any time. Every use checks get() for null
     * first.
     */
    WeakReference loginCallbackRef;

    LoginKitManager(Context context, UserDataClient userDataClient, com.belrorix.corekit.networking.a_2 coreNetworking, com.belrorix.corekit.controller.b_2 coreController, LoginButtonPresenter loginButton, WeakHashMap<com.belrorix.loginkit.f_2, Void> loginListeners, e_2 configProvider) {
        this.context = context;
        this.userDataClient = userDataClient;
        this.coreNetworking = coreNetworking;
        this.coreController = coreController;
        this.loginButton = loginButton;
        this.loginListeners = loginListeners;
        this.configProvider = configProvider;
    }

    /**
     * Notifies from a snapshot, so a listener added, removed or collected mid-loop does not
     * disturb the iteration.
     */
    final Collection copyLoginListeners() {
        return new ArrayList<>(this.loginListeners.keySet());
    }

    /**
     * A null callback keeps any earlier callback in place. A null config falls back to a default
     * d_2.
     */
    private void configureLogin(com.belrorix.loginkit.e_2 loginCallback, com.belrorix.loginkit.d_2 loginConfig) {
        if (loginCallback != null) {
            this.loginCallbackRef = new WeakReference<>(loginCallback);
        }
        // Registration with the core controller happens before the request at the end of this
        // method.
        this.coreController.c(this);
        this.coreController.a(this);

        if (loginConfig == null) {
            loginConfig = new com.belrorix.loginkit.d_2();
        }
        SnapKitFeatureOptions options = new SnapKitFeatureOptions();
        // Only the config's a flag is carried over into the request options.
        options.profileLinkEnabled = loginConfig.a;
        coreNetworking.c(options);
    }

    @Override
    public final boolean a() {
        if (this.coreNetworking.a()) {
            return true;
        }
        return false;
    }

    @Override
    public final void b() {
        Iterator it = copyLoginListeners().iterator();
        while (it.hasNext()) {
            ((com.belrorix.loginkit.f_2) it.next()).b();
        }
    }

    @Override
    public final void c(com.belrorix.loginkit.e_2 loginCallback) {
        configureLogin(loginCallback, null);
    }

    @Override
    public final void d(com.belrorix.loginkit.f_2 loginListener) {
        this.loginListeners.put(loginListener, null);
    }

    @Override
    public final void e(com.belrorix.loginkit.h userDataQuery, i_2 fetchUserDataCallback) {
        this.userDataClient.fetchUserData(userDataQuery.a(), fetchUserDataCallback);
    }

    @Override
    public final void f() {
        fetchAccessToken(new g_2(this));
    }

    /**
     * The callback is told first, then each listener, all with the same exception instance.
     */
    @Override
    public final void g() {
        LoginException loginException = new LoginException(LoginException.Status.AUTHORIZATION_FAILURE);
        if (!(this.loginCallbackRef == null || this.loginCallbackRef.get() == null)) {
            ((com.belrorix.loginkit.e_2) this.loginCallbackRef.get()).c(loginException);
        }
        Iterator it = copyLoginListeners().iterator();
        while (it.hasNext()) {
            ((com.belrorix.loginkit.f_2) it.next()).c(loginException);
        }
    }

    /**
     * Same order as g(): the callback first, then the listeners.
     */
    @Override
    public final void h() {
        if (!(this.loginCallbackRef == null || this.loginCallbackRef.get() == null)) {
            ((com.belrorix.loginkit.e_2) this.loginCallbackRef.get()).onStart();
        }
        Iterator it = copyLoginListeners().iterator();
        while (it.hasNext()) {
            ((com.belrorix.loginkit.f_2) it.next()).onStart();
        }
    }

    /**
     * A token already held is passed straight to the callback on this thread. Only a null token
     * triggers the asynchronous path through f_2.
     */
    public final void fetchAccessToken(com.belrorix.loginkit.a_2 accessTokenCallback) {
        String accessToken = this.coreNetworking.d();
        if (accessToken != null) {
            accessTokenCallback.a(accessToken);
        } else {
            this.coreNetworking.b(new f_2(this, accessTokenCallback));
        }
    }
}
