/*
 * Drives a login button: a click starts a token grant, with feature options when they are set, and
 * the listener callbacks switch the button between an idle look and a busy look with a spinner.
 */
package com.snap.loginkit.internal.ui;

import android.view.View;

import com.snap.corekit.models.SnapKitFeatureOptions;
import com.snap.loginkit.internal.LoginMetrics;

public class LoginButtonPresenter implements View.OnClickListener, com.snap.corekit.controller.LoginStateController.OnLoginStateChangedListener,
        com.snap.corekit.controller.LoginStateController.OnLoginStartListener {

    private final com.snap.corekit.networking.AccessTokenManager coreNetworking;

    private final com.snap.corekit.controller.LoginStateController coreController;
    private final LoginMetrics presenter;

    private SnapKitFeatureOptions featureOptions;
    private View loginLabelView;
    private View loginProgressView;
    private View loginSpinnerView;

    LoginButtonPresenter(com.snap.corekit.networking.AccessTokenManager coreNetworking, com.snap.corekit.controller.LoginStateController coreController, LoginMetrics loginMetrics) {
        this.coreNetworking = coreNetworking;
        this.coreController = coreController;
        this.presenter = loginMetrics;
    }

    /**
     * true gives the idle look: spinner GONE, label VISIBLE, progress view enabled. false gives
     * the busy look: spinner VISIBLE, label INVISIBLE so it keeps its space, progress view
     * disabled. All three views must be set before any callback runs.
     */
    private void updateViewState(boolean z) {
        this.loginSpinnerView.setVisibility(z ? 8 : 0);
        this.loginLabelView.setVisibility(z ? 0 : 4);
        this.loginProgressView.setEnabled(z);
    }

    /**
     * Leaves the view state as it is.
     */
    @Override
    public final void f() {
    }

    @Override
    public final void g() {
        updateViewState(true);
    }

    /**
     * The only callback here that shows the busy look; g and b both return to idle.
     */
    @Override
    public final void h() {
        updateViewState(false);
    }

    @Override
    public final void b() {
        updateViewState(true);
    }

    @Override
    public final void onClick(View view) {
        // Without options the grant starts with no feature options at all.
        if (this.featureOptions == null) {
            this.coreNetworking.startTokenGrant();
        } else {
            this.coreNetworking.startTokenGrantWithOptions(this.featureOptions);
        }
    }
}
