/*
 * Wires the reset-password layout's views into a ResetLayoutClass instance and routes taps on the
 * get-code and commit buttons to its handlers. The constructor looks up each view under the given
 * root and stores it on the target. It also keeps the two clickable views, so that unbind can
 * later remove their listeners. unbind clears all of these references and may run only once.
 */
package com.minolin.live.ui.me.setting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minolin.live.R;

public class ResetPWDActivity$ResetLayoutClass_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which is how a second unbind call is detected.
     */
    private ResetPWDActivity.ResetLayoutClass target;

    private View getCodeBtnView;

    private View commitBtnView;

    public ResetPWDActivity$ResetLayoutClass_ViewBinding(
        final ResetPWDActivity.ResetLayoutClass target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing under source or the view has another
        // type; the quoted description names the field in that error message.
        target.mPhoneEdt = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneEdt'", EditText.class);
        target.mInputCodeEdt =
            Utils.findRequiredViewAsType(source, R.id.input_code_edt, "field 'mInputCodeEdt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.get_code_btn, "field 'mGetCodeBtn' and method 'onClickGetCode'");
        target.mGetCodeBtn = Utils.castView(view, R.id.get_code_btn, "field 'mGetCodeBtn'", TextView.class);
        getCodeBtnView = view;
        // ButterKnife's debouncing listener drops a click that arrives while an earlier click is
        // still being handled, so a rapid double tap reaches onClickGetCode once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickGetCode(v);
            }
        });
        target.mInputNewPwdEdt =
            Utils.findRequiredViewAsType(source, R.id.input_new_pwd_edt, "field 'mInputNewPwdEdt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.commit_btn, "field 'mCommitBtn' and method 'onClickCommit'");
        target.mCommitBtn = Utils.castView(view, R.id.commit_btn, "field 'mCommitBtn'", Button.class);
        commitBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCommit(v);
            }
        });
    }

    @Override
    public void unbind() {
        ResetPWDActivity.ResetLayoutClass target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhoneEdt = null;
        target.mInputCodeEdt = null;
        target.mGetCodeBtn = null;
        target.mInputNewPwdEdt = null;
        target.mCommitBtn = null;

        getCodeBtnView.setOnClickListener(null);
        getCodeBtnView = null;
        commitBtnView.setOnClickListener(null);
        commitBtnView = null;
    }
}
