/*
 * Hosts the password reset screen. onCreate inflates a view stub and builds a ResetLayoutClass
 * over it, which collects the phone, SMS code and new password and asks the presenter to send the
 * code and reset the password. The presenter answers through the AuthCallbacks methods here:
 * onItemSelected and onProgress dismiss the progress dialog and toast, and onSmsCodeFailed
 * forwards to the layout's showError to stop the countdown. SettingLayoutClass is a second layout
 * helper with two password fields whose eye toggles share updatePasswordVisibility. The logged-in
 * user is read in onCreate before the layout is built, because the layout's constructor checks it.
 */
package com.minolin.live.ui.me.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.callbacks.AuthCallbacks;

import com.juxiao.library_ui.widget.AppToolBar;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.core.utils.VerifyPhoneUtils;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseMvpActivity;
import com.minolin.live.ui.login.SmsCountDownTimer;
import com.minolin.live.ui.me.MePresenter;
import com.minolin.live.utils.SmsTextFilter;

import mvp.RequiresPresenter;

@RequiresPresenter(MePresenter.class)
public class ResetPWDActivity extends BaseMvpActivity<AuthCallbacks, MePresenter>
    implements AuthCallbacks {


    /**
     * ResetLayoutClass prefills the phone only when this user and its phone are non-null.
     */
    private UserInfo userInfo;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ResetPWDActivity.class));
    }

    public class SettingLayoutClass implements TextWatcher {
        /**
         * Both flags start false, so the first tap on an eye icon passes true and reveals its
         * field, and each further tap flips it.
         */
        private boolean pwdVisible = false;
        private boolean ensurePwdVisible = false;

        @BindView(R.id.setting_pwd_edt) EditText mSettingPwdEdt;
        @BindView(R.id.setting_pwd_iv) ImageView mSettingPwdIv;
        @BindView(R.id.setting_ensure_pwd_edt) EditText mSettingEnsurePwdEdt;

        @OnClick(R.id.setting_ensure_pwd_iv) void onClickSettingEnsurePwdEye(View view) {
            ensurePwdVisible = !ensurePwdVisible;
            updatePasswordVisibility(mSettingEnsurePwdIv, mSettingEnsurePwdEdt, ensurePwdVisible);
        }

        @BindView(R.id.setting_ensure_pwd_iv) ImageView mSettingEnsurePwdIv;
        @BindView(R.id.commit_btn) Button mCommitBtn;

        @OnClick(R.id.setting_pwd_iv) void onClickSettingPwdEye(View view) {
            pwdVisible = !pwdVisible;
            updatePasswordVisibility(mSettingPwdIv, mSettingPwdEdt, pwdVisible);
        }

        @OnClick(R.id.commit_btn) void onClickCommit(View view) {
        }

        public SettingLayoutClass(View rootView) {
            ButterKnife.bind(this, rootView);
            // One watcher listens to both fields, so an edit in either one re-evaluates the commit
            // button.
            mSettingPwdEdt.addTextChangedListener(this);
            mSettingEnsurePwdEdt.addTextChangedListener(this);
        }

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateCommitState();
        }

        @Override public void afterTextChanged(Editable s) {

        }

        /**
         * Commit is enabled only while both password fields are non-empty; whether the two match
         * is not checked here.
         */
        private void updateCommitState() {
            if (!TextUtils.isEmpty(mSettingPwdEdt.getText()) && !TextUtils.isEmpty(
                mSettingEnsurePwdEdt.getText())) {
                mCommitBtn.setEnabled(true);
            } else {
                mCommitBtn.setEnabled(false);
            }
        }
    }

    /**
     * Common type stored in resetLayout so that onSmsCodeFailed can call showError on any layout. The
     * base version does nothing.
     */
    public class ResetLayoutBase {

        public void showError(String msg) {

        }
    }

    public class ResetLayoutClass extends ResetLayoutBase implements TextWatcher {
        @BindView(R.id.phone_tv) EditText mPhoneEdt;
        @BindView(R.id.input_code_edt) EditText mInputCodeEdt;
        @BindView(R.id.get_code_btn) TextView mGetCodeBtn;

        /**
         * Any running countdown is first cancelled and finished by hand, then a fresh timer of 60
         * 000 ms ticking every 1000 ms (60 ticks) replaces it. The timer is created before
         * validation but started only when the phone is non-empty and matches VerifyPhoneUtils. On
         * failure the new timer stays unstarted and only a toast is shown.
         */
        @OnClick(R.id.get_code_btn) void onClickGetCode(View view) {
            if (timer != null) {
                timer.cancel();
                timer.onFinish();
            }
            timer = new SmsCountDownTimer(mGetCodeBtn, 60 * 1000, 1000);
            timer.setTickColor(getResources().getColor(R.color.color_A8A8A8));
            // The empty check uses the untrimmed text, while the format check and the request use
            // the trimmed value, so a phone made only of spaces reaches isMatch as an empty
            // string.
            if (TextUtils.isEmpty(mPhoneEdt.getText().toString())) {
                toast("手机号不能为空");
                return;
            }
            if (!VerifyPhoneUtils.isMatch(mPhoneEdt.getText().toString().trim())) {
                toast("请输入正确的手机号码!");
                return;
            }
            timer.start();
            getMvpPresenter().sendSmsCode(mPhoneEdt.getText().toString().trim());
        }

        public SmsCountDownTimer timer;

        /**
         * Ends the countdown early in the same way onClickGetCode does, then toasts the message
         * after SmsTextFilter has processed it.
         */
        @Override public void showError(String msg) {
            if (timer != null) {
                timer.cancel();
                timer.onFinish();
            }
            toast(SmsTextFilter.filterSmsText(msg));
        }

        @BindView(R.id.input_new_pwd_edt) EditText mInputNewPwdEdt;

        /**
         * The single new-password value is passed as both password arguments; the phone is
         * trimmed, but the code is sent exactly as typed.
         */
        @OnClick(R.id.commit_btn) void onClickCommit(View view) {
            String pwd = mInputNewPwdEdt.getText().toString();
            getMvpPresenter().resetPassword(mPhoneEdt.getText().toString().trim(), pwd, pwd,
                mInputCodeEdt.getText().toString());
        }

        @BindView(R.id.commit_btn) Button mCommitBtn;

        public ResetLayoutClass(View rootView) {
            ButterKnife.bind(this, rootView);
            // userInfo is used only for the non-null check; the prefilled number is read again
            // from the user core's cached login user.
            if (userInfo != null && userInfo.getPhone() != null) {
                mPhoneEdt.setText(CoreDispatcher.getCore(
                    IUserCore.class).getCacheLoginUserInfo().getPhone());
            }
            // The text watchers are added after the prefill, so that setText does not run
            // updateCommitState. The get-code button stays enabled and commit keeps its layout
            // state until the first edit.
            mGetCodeBtn.setEnabled(true);
            mPhoneEdt.addTextChangedListener(this);
            mInputCodeEdt.addTextChangedListener(this);
            mInputNewPwdEdt.addTextChangedListener(this);
        }

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateCommitState();
        }

        @Override public void afterTextChanged(Editable s) {

        }

        /**
         * Commit needs the code and the new password but not the phone; get-code needs only a
         * non-empty phone. Example: an empty phone with code and password filled gives commit
         * enabled and get-code disabled.
         */
        private void updateCommitState() {
            if (!TextUtils.isEmpty(mInputCodeEdt.getText()) && !TextUtils.isEmpty(
                mInputNewPwdEdt.getText())) {
                mCommitBtn.setEnabled(true);
            } else {
                mCommitBtn.setEnabled(false);
            }
            if (mPhoneEdt.getText().toString().length() > 0) {
                mGetCodeBtn.setEnabled(true);
            } else {
                mGetCodeBtn.setEnabled(false);
            }
        }
    }

    /**
     * onCreate always assigns a ResetLayoutClass here, which the casts in onDestroy rely on.
     */
    private ResetLayoutBase resetLayout;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        userInfo = CoreDispatcher.getCore(IUserCore.class).getCacheLoginUserInfo();
        AppToolBar toolBar = (AppToolBar) findViewById(R.id.toolbar);
        toolBar.setOnBackBtnListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        ViewStub viewStub = (ViewStub) findViewById(R.id.view_stub_reset);
        // inflate replaces the stub in the hierarchy with its layout and returns that layout's
        // root, which the layout class binds against; a stub can be inflated only once.
        View rootView = viewStub.inflate();
        resetLayout = new ResetPWDActivity.ResetLayoutClass(rootView);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Cancels a running countdown, which holds the get-code button, and drops it once the
        // screen is destroyed.
        if (resetLayout != null
            && ((ResetPWDActivity.ResetLayoutClass) resetLayout).timer != null) {
            ((ResetPWDActivity.ResetLayoutClass) resetLayout).timer.cancel();
            ((ResetPWDActivity.ResetLayoutClass) resetLayout).timer = null;
        }
    }

    @Override public void onSmsCodeFailed(String msg) {
        if (resetLayout != null) {
            resetLayout.showError(msg);
        }
    }

    @Override public void onItemSelected(int type, String msg) {
        getDialog().dismissDialog();
        toast(SmsTextFilter.filterSmsText(msg));
    }

    @Override public void onProgress(int type, String msg) {
        getDialog().dismissDialog();
        // Type 200 shows the success toast and closes the screen; any other type only toasts msg.
        if (type == 200) {
            toast("密码重置成功");
            finish();
        } else {
            toast(msg);
        }
    }

    /** 切换密码可见状态 */
    private void updatePasswordVisibility(final ImageView imageView, final EditText passwordView,
        boolean visible) {

        // HideReturnsTransformationMethod shows the text in plain form, while
        // PasswordTransformationMethod masks each character; the icon switches to match.
        if (visible) {
            imageView.setImageResource(R.drawable.icon_eye_selector);
            passwordView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            imageView.setImageResource(R.drawable.icon_eye_normal);
            passwordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
