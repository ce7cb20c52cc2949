/*
 * Binds ResetLayoutClass fields to views inside the inflated reset layout and routes clicks on the
 * get-code and commit buttons to that class's handlers through ButterKnife. The constructor looks
 * up every view under the given root, so it must run after that layout exists. unbind reverses the
 * work by clearing the fields and the two click listeners, and it may run only once.
 */
package com.minolin.live.ui.me.wallet.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minolin.live.R;

public class SetPasswordActivity$ResetLayoutClass_ViewBinding implements Unbinder {

    private SetPasswordActivity.ResetLayoutClass target;

    /**
     * Held only so unbind can detach the listener set on the get-code button.
     */
    private View getCodeBtnView;

    private View commitBtnView;

    public SetPasswordActivity$ResetLayoutClass_ViewBinding(final SetPasswordActivity.ResetLayoutClass target,
                                                            View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent under source or the view has another
        // type, so a layout missing any of these views fails at bind time rather than later.
        target.ivCountry = Utils.findRequiredViewAsType(source, R.id.iv_country, "field 'ivCountry'", ImageView.class);
        target.tvCountryCode = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tvCountryCode'", TextView.class);
        target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", EditText.class);
        target.mInputCodeEdt = Utils.findRequiredViewAsType(source, R.id.input_code_edt, "field 'mInputCodeEdt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.get_code_btn, "field 'mGetCodeBtn' and method 'onClickGetCode'");
        target.mGetCodeBtn = Utils.castView(view, R.id.get_code_btn, "field 'mGetCodeBtn'", TextView.class);
        getCodeBtnView = view;
        // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession,
        // so a double tap sends one SMS request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGetCode(p0);
            }
        });
        target.mInputNewPwdEdt = Utils.findRequiredViewAsType(source, R.id.input_new_pwd_edt, "field 'mInputNewPwdEdt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.commit_btn, "field 'mCommitBtn' and method 'onClickCommit'");
        target.mCommitBtn = Utils.castView(view, R.id.commit_btn, "field 'mCommitBtn'", Button.class);
        commitBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCommit(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SetPasswordActivity.ResetLayoutClass target = this.target;
        // A second unbind call lands here because the first call nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ivCountry = null;
        target.tvCountryCode = null;
        target.mPhoneTv = null;
        target.mInputCodeEdt = null;
        target.mGetCodeBtn = null;
        target.mInputNewPwdEdt = null;
        target.mCommitBtn = null;
        // Listeners are removed as well as fields cleared so the button views no longer hold
        // references to target.
        getCodeBtnView.setOnClickListener(null);
        getCodeBtnView = null;
        commitBtnView.setOnClickListener(null);
        commitBtnView = null;
    }
}
