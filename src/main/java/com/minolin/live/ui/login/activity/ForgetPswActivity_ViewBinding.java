/*
 * Binds ForgetPswActivity's annotated fields: the constructor looks up each required view by id,
 * assigns it to the activity's package-private field, and routes clicks on exit_fl through a
 * debouncing listener to onClickExit. unbind reverses this by clearing the fields and the click
 * listener, and throws if called a second time.
 */
package com.minolin.live.ui.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.minolin.live.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ForgetPswActivity_ViewBinding implements Unbinder {
    private ForgetPswActivity target;
    private View exitView;

    public ForgetPswActivity_ViewBinding(ForgetPswActivity target) {
        // Uses the activity's decor view as the root for all view lookups.
        this(target, target.getWindow().getDecorView());
    }

    public ForgetPswActivity_ViewBinding(final ForgetPswActivity target, View source) {
        this.target = target;

        target.mPhoneEdt = Utils.findRequiredViewAsType(source, R.id.account_edt, "field 'mPhoneEdt'", EditText.class);
        target.mCodeEdt = Utils.findRequiredViewAsType(source, R.id.code_edt, "field 'mCodeEdt'", EditText.class);
        target.mCodeGetBtn = Utils.findRequiredViewAsType(source, R.id.code_get_tv, "field 'mCodeGetBtn'", TextView.class);
        target.mPwdEdt = Utils.findRequiredViewAsType(source, R.id.pwd_edt, "field 'mPwdEdt'", EditText.class);
        target.mSureBtn = Utils.findRequiredViewAsType(source, R.id.btn_modify, "field 'mSureBtn'", Button.class);
        // Kept in a field so unbind can remove its listener.
        exitView = Utils.findRequiredView(source, R.id.exit_fl, "method 'onClickExit'");
        exitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickExit(view);
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPswActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhoneEdt = null;
        target.mCodeEdt = null;
        target.mCodeGetBtn = null;
        target.mPwdEdt = null;
        target.mSureBtn = null;

        exitView.setOnClickListener(null);
        exitView = null;
    }
}
