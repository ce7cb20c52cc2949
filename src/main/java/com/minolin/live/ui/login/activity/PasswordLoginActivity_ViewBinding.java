/*
 * Generated Butter Knife binder for the password login screen. It injects the account field and
 * the next button, and wires debounced clicks on next, forgot password, exit and code login to the
 * matching activity methods. unbind reverses every assignment and listener and may run only once.
 */
package com.minolin.live.ui.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import com.minolin.live.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PasswordLoginActivity_ViewBinding implements Unbinder {
    private PasswordLoginActivity target;

    /**
     * Kept only so unbind can remove each view's click listener.
     */
    private View nextBtnView, forgetPwdView, exitFlView, codeLoginView;

    public PasswordLoginActivity_ViewBinding(PasswordLoginActivity target) {
        // Binds against the whole window, so every required id must be somewhere in the activity's
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public PasswordLoginActivity_ViewBinding(final PasswordLoginActivity target, View source) {
        this.target = target;

        View view;
        // Finds the view and casts it in one step; it fails with a message naming the field if the
        // view is missing or of the wrong type.
        target.mAccountEdt = Utils.findRequiredViewAsType(source, R.id.account_edt, "field 'mAccountEdt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.next_btn, "field 'mNextBtn' and method 'onClickNext'");
        // The same view serves as both the injected field and a click target, so it is looked up
        // only once.
        target.mNextBtn = Utils.castView(view, R.id.next_btn, "field 'mNextBtn'", Button.class);
        nextBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNext(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_pwd_tv, "method 'onClickForgetPwd'");
        forgetPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickForgetPwd(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.exit_fl, "method 'onClickExit'");
        exitFlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickExit(p0);
            }
        });
        // toCodeLogin takes no argument, so the clicked view is not passed on.
        view = Utils.findRequiredView(source, R.id.tv_code_login, "method 'toCodeLogin'");
        codeLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toCodeLogin();
            }
        });
    }

    @Override
    public void unbind() {
        PasswordLoginActivity target = this.target;
        // Guards against a second unbind, since target is cleared on the first one.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only the two injected fields are nulled; the views the activity finds for itself are
        // left alone.
        target.mAccountEdt = null;
        target.mNextBtn = null;

        nextBtnView.setOnClickListener(null);
        nextBtnView = null;

        forgetPwdView.setOnClickListener(null);
        forgetPwdView = null;

        exitFlView.setOnClickListener(null);
        exitFlView = null;

        // Each stored view has its listener cleared and its reference dropped, matching the four
        // listeners set in the constructor.
        codeLoginView.setOnClickListener(null);
        codeLoginView = null;
    }
}
