/*
 * Binds the new-password layout onto a SettingLayoutClass: two password fields, their eye icons
 * and the commit button. Taps on the icons and the button are routed to the target's handlers.
 * Each clickable view is also kept in a field here, because unbind must remove its listener after
 * the target's references are cleared. The constructor has to finish before the target adds its
 * text watchers, since those use fields set here, and unbind throws on a second call.
 */
package com.minolin.live.ui.me.setting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minolin.live.R;

public class ResetPWDActivity$SettingLayoutClass_ViewBinding implements Unbinder {
    private ResetPWDActivity.SettingLayoutClass target;

    private View settingPwdIvView;

    private View settingEnsurePwdIvView;

    private View commitBtnView;

    public ResetPWDActivity$SettingLayoutClass_ViewBinding(
        final ResetPWDActivity.SettingLayoutClass target, View source) {
        this.target = target;

        View view;
        target.mSettingPwdEdt =
            Utils.findRequiredViewAsType(source, R.id.setting_pwd_edt, "field 'mSettingPwdEdt'", EditText.class);
        // One lookup serves both the field and the click handler: findRequiredView returns the raw
        // View, castView checks that it is an ImageView, and the same view then gets the listener.
        view = Utils.findRequiredView(source, R.id.setting_pwd_iv, "field 'mSettingPwdIv' and method 'onClickSettingPwdEye'");
        target.mSettingPwdIv = Utils.castView(view, R.id.setting_pwd_iv, "field 'mSettingPwdIv'", ImageView.class);
        settingPwdIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSettingPwdEye(v);
            }
        });
        target.mSettingEnsurePwdEdt = Utils.findRequiredViewAsType(source, R.id.setting_ensure_pwd_edt,
            "field 'mSettingEnsurePwdEdt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.setting_ensure_pwd_iv,
            "field 'mSettingEnsurePwdIv' and method 'onClickSettingEnsurePwdEye'");
        target.mSettingEnsurePwdIv = Utils.castView(view, R.id.setting_ensure_pwd_iv, "field 'mSettingEnsurePwdIv'", ImageView.class);
        settingEnsurePwdIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSettingEnsurePwdEye(v);
            }
        });
        // Only views under source are searched, so the commit_btn id can also appear in another
        // layout without the two lookups clashing.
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
        ResetPWDActivity.SettingLayoutClass target = this.target;
        // Copying target into a local and nulling the field first makes any later unbind throw
        // instead of touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
