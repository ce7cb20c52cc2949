/*
 * Binds SettingLayoutClass fields to the two password fields, their eye icons and the commit
 * button in the inflated setting layout, and forwards clicks on the icons and the button to that
 * class's handlers. Lookups search only under source, so the commit_btn id, which the reset layout
 * also uses, resolves to this layout's button. unbind clears all five fields and the three
 * listeners, and it throws if called again.
 */
package com.minolin.live.ui.me.wallet.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minolin.live.R;

public class SetPasswordActivity$SettingLayoutClass_ViewBinding implements Unbinder {

    private SetPasswordActivity.SettingLayoutClass target;

    /**
     * Kept so unbind can remove the listener on the first password's eye icon.
     */
    private View settingPwdIvView;

    private View settingEnsurePwdIvView;

    private View commitBtnView;

    public SetPasswordActivity$SettingLayoutClass_ViewBinding(final SetPasswordActivity.SettingLayoutClass target, View source) {
        this.target = target;

        View view;
        target.mSettingPwdEdt = Utils.findRequiredViewAsType(source, R.id.setting_pwd_edt, "field 'mSettingPwdEdt'", EditText.class);
        // The icon needs both a field and a click handler, so the raw view is found once, cast for
        // the field, and reused for the listener.
        view = Utils.findRequiredView(source, R.id.setting_pwd_iv, "field 'mSettingPwdIv' and method 'onClickSettingPwdEye'");
        target.mSettingPwdIv = Utils.castView(view, R.id.setting_pwd_iv, "field 'mSettingPwdIv'", ImageView.class);
        settingPwdIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSettingPwdEye(p0);
            }
        });
        target.mSettingEnsurePwdEdt = Utils.findRequiredViewAsType(source, R.id.setting_ensure_pwd_edt, "field 'mSettingEnsurePwdEdt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.setting_ensure_pwd_iv, "field 'mSettingEnsurePwdIv' and method 'onClickSettingEnsurePwdEye'");
        target.mSettingEnsurePwdIv = Utils.castView(view, R.id.setting_ensure_pwd_iv, "field 'mSettingEnsurePwdIv'", ImageView.class);
        settingEnsurePwdIvView = view;
        // The debouncing listener keeps a fast double tap from toggling visibility twice, which
        // would leave it unchanged.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSettingEnsurePwdEye(p0);
            }
        });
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
        SetPasswordActivity.SettingLayoutClass target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first marks the binding as released before the fields are touched, so a
        // repeated call hits the exception above.
        this.target = null;
        target.mSettingPwdEdt = null;
        target.mSettingPwdIv = null;
        target.mSettingEnsurePwdEdt = null;
        target.mSettingEnsurePwdIv = null;
        target.mCommitBtn = null;
        settingPwdIvView.setOnClickListener(null);
        settingPwdIvView = null;
        settingEnsurePwdIvView.setOnClickListener(null);
        settingEnsurePwdIvView = null;
        commitBtnView.setOnClickListener(null);
        commitBtnView = null;
    }
}
