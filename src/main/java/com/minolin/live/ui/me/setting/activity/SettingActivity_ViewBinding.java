/*
 * Connects SettingActivity to its layout. The constructor looks up a toolbar, a version text view
 * and nine clickable rows or buttons in the source view, and stores three of those views in the
 * activity's fields. Every click goes to the activity's single onClickView handler, which must
 * tell the views apart by id. The clickable views are also kept here so unbind can detach their
 * listeners. Bind once per layout and call unbind at most once, because a second call throws.
 */
package com.minolin.live.ui.me.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.juxiao.library_ui.widget.AppToolBar;
import com.minolin.live.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value here marks the binding as already
     * released.
     */
    private SettingActivity target;
    /**
     * Each of these nine references exists only so unbind can remove the listener attached to that
     * view; btnDebugView points at the same view as target.btnDebug.
     */
    private View btnDebugView;
    private View accountView;
    private View clearCacheView;
    private View aboutMeView;
    private View serviceAgreementView;
    private View privateAgreementView;
    private View logoutView;
    private View passwordView;
    private View domainSwitchView;

    /**
     * Binds against the activity's decor view, so the layout must already be set with
     * setContentView before this runs, or the required lookups fail.
     */
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired lookups throw if the id is missing from the source view or, for the
        // typed form, if the view has another class; the quoted text only names the field or
        // method in that error.
        target.mAppToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mAppToolBar'", AppToolBar.class);
        target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'mVersionTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnDebug, "field 'btnDebug' and method 'onClickView'");
        target.btnDebug = view;
        btnDebugView = view;
        // The debouncing listener ignores a click that arrives while another debounced click is
        // still being handled, so a quick double tap does not run onClickView twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        // The remaining rows are not stored on the activity; only the local reference is kept, for
        // unbind.
        view = Utils.findRequiredView(source, R.id.account_ll, "method 'onClickView'");
        accountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_cache_ll, "method 'onClickView'");
        clearCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.about_me_ll, "method 'onClickView'");
        aboutMeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_agreement_service, "method 'onClickView'");
        serviceAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_agreement_private, "method 'onClickView'");
        privateAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onClickView'");
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rly_password, "method 'onClickView'");
        passwordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.domain_switch_ll, "method 'onClickView'");
        domainSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local first so the activity's fields can still be cleared
        // after this.target is set to null.
        SettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mAppToolBar = null;
        target.mVersionTv = null;
        target.btnDebug = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so these
        // views no longer keep it reachable after unbind.
        btnDebugView.setOnClickListener(null);
        btnDebugView = null;
        accountView.setOnClickListener(null);
        accountView = null;
        clearCacheView.setOnClickListener(null);
        clearCacheView = null;
        aboutMeView.setOnClickListener(null);
        aboutMeView = null;
        serviceAgreementView.setOnClickListener(null);
        serviceAgreementView = null;
        privateAgreementView.setOnClickListener(null);
        privateAgreementView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        passwordView.setOnClickListener(null);
        passwordView = null;
        domainSwitchView.setOnClickListener(null);
        domainSwitchView = null;
    }
}
