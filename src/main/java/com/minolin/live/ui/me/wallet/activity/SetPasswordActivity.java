/*
 * Lets the user either set a password tied to the cached login user's phone or reset one through
 * an SMS code sent to a typed phone number; a boolean extra picks which form the screen shows.
 * onCreate inflates one of two view stubs and wraps it in ResetLayoutClass or SettingLayoutClass.
 * Each of these binds its own views, watches its inputs to enable the commit button, and sends the
 * commit to the auth core or to the presenter. Only the reset form is registered on EventBus to
 * hear SMS failures, and onDestroy unregisters it and cancels its countdown. onProgress shows the
 * filtered message and closes the screen.
 */
package com.minolin.live.ui.me.wallet.activity;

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

import com.juxiao.library_ui.widget.AppToolBar;
import com.minolin.core.auth.AuthEvent;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseMvpActivity;
import com.minolin.live.ui.login.SmsCountDownTimer;
import com.minolin.live.ui.me.MePresenter;
import com.minolin.live.utils.SmsTextFilter;

import app.callbacks.AuthCallbacks;
import mvp.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RequiresPresenter(MePresenter.class)
public class SetPasswordActivity extends BaseMvpActivity<AuthCallbacks,MePresenter>
        implements AuthCallbacks {
    private UserInfo userInfo;
    @BindView(R.id.toolbar)
    AppToolBar mToolBar;
    private boolean isSetPassword;
    private ResetLayoutClass resetLayout;

    /**
     * The extra key must match the one onCreate reads. Passing true shows the reset form with the
     * SMS code, and false shows the setting form.
     */
    public static void  start(Context  mContext,boolean isSetPassword){
        Intent intent = new Intent(mContext,SetPasswordActivity.class);
        intent.putExtra("isSetPassWord",isSetPassword);
        mContext.startActivity(intent);
    }
    /**
     * Whatever result is, the activity shows the message passed through SmsTextFilter and then
     * finishes.
     */
    @Override
    public void onProgress(int result, String message) {
        toast(SmsTextFilter.filterSmsText(message));
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must be set before ButterKnife.bind and the stub lookups, since both search the
        // view tree this layout creates.
        setContentView(R.layout.activity_set_password);
        isSetPassword=getIntent().getBooleanExtra("isSetPassWord",false);
        ButterKnife.bind(this);
        userInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        mToolBar.setOnBackBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra reads as false, so a plain launch shows the setting form. That form's
        // instance is not stored in a field; only the listeners it registers on its views refer to
        // it.
        if (!isSetPassword){
            View view = ((ViewStub)findViewById(R.id.view_stub_setting)).inflate();
            new SettingLayoutClass(view);
        }else {
            View view =((ViewStub)findViewById(R.id.view_stub_reset)).inflate();
            resetLayout = new ResetLayoutClass(view);
            // Registration makes onSmsFail receive AuthEvent posts. It must be undone in
            // onDestroy, or EventBus keeps the form, and through it the activity, reachable.
            EventBus.getDefault().register(resetLayout);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // resetLayout stays null in setting mode, hence the null checks.
        if (resetLayout != null && EventBus.getDefault().isRegistered(resetLayout)){
            EventBus.getDefault().unregister(resetLayout);
        }
        // Cancelling stops the countdown from updating the code button after the screen is gone.
        if (resetLayout != null && resetLayout.countDownTimer != null){
            resetLayout.countDownTimer.cancel();
            resetLayout.countDownTimer = null;
        }
    }
    /**
     * Reset form with a phone number, SMS code and new password. It is registered as the
     * TextWatcher on all three fields, so any edit re-evaluates the commit button.
     */
    public class ResetLayoutClass implements TextWatcher{
        @BindView(R.id.iv_country)
        ImageView ivCountry;
        @BindView(R.id.tv_country_code)
        TextView tvCountryCode;
        @BindView(R.id.phone_tv)
        EditText mPhoneTv;
        @BindView(R.id.input_code_edt)
        EditText mInputCodeEdt;
        @BindView(R.id.get_code_btn)
        TextView mGetCodeBtn;
        @BindView(R.id.input_new_pwd_edt)
        EditText mInputNewPwdEdt;
        @BindView(R.id.commit_btn)
        Button mCommitBtn;
        /**
         * Created on each get-code tap and null until the first tap, which onSmsFail checks before
         * touching the button.
         */
        public SmsCountDownTimer countDownTimer;
        /**
         * Fixed country code sent with both the SMS request and the reset request; nothing in this
         * class changes it.
         */
        private int countryCode = 966;
        public ResetLayoutClass(View view) {
            ButterKnife.bind(this, view);
            mGetCodeBtn.setClickable(true);
            mPhoneTv.addTextChangedListener(this);
            mInputCodeEdt.addTextChangedListener(this);
            mInputNewPwdEdt.addTextChangedListener(this);
        }
        @OnClick
        void onClickGetCode(View view) {
            // Each tap creates a fresh timer from the button, 60000 and 1000. The phone is sent as
            // its raw text, even if that text is empty.
            countDownTimer = new SmsCountDownTimer(mGetCodeBtn, 60000, 1000);
            countDownTimer.start();
            CoreManager.getCore(IAuthCore.class).requestSMSCode(countryCode, mPhoneTv.getText() + "",3);
        }
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onSmsFail(AuthEvent authEvent) {
            // Other AuthEvent types posted on the bus are ignored. The toast appears for any SMS
            // failure, but the button is re-enabled with retry text only if a countdown was
            // started.
            if (authEvent.getEvent() == AuthEvent.EVENT_SMS_FAIL) {
                toast(authEvent.getMessage());
                if (countDownTimer != null){
                    countDownTimer.cancel();
                    mGetCodeBtn.setEnabled(true);
                    mGetCodeBtn.setText(getString(R.string.retry));
                }

            }
        }

        @OnClick
        void onClickCommit(View view) {
            // Reached through the commit button, which refreshCommitState enables only when all
            // three fields are filled and the password has six or more characters. The code and
            // password go to the auth core as typed.
            String password = mInputNewPwdEdt.getText().toString();
            String phone = mPhoneTv.getText()+"";
            CoreManager.getCore(IAuthCore.class).requestResetPsw(countryCode,phone,mInputCodeEdt.getText().toString(),password);
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            refreshCommitState();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
        /**
         * length()>5 means six or more characters. "abcde" keeps the button disabled, while
         * "abcdef" enables it if the phone and code fields are non-empty. Until the first edit,
         * the button keeps whatever enabled state the layout gives it.
         */
        private void refreshCommitState() {
            if (!TextUtils.isEmpty(mPhoneTv.getText()) &&
                    !TextUtils.isEmpty(mInputCodeEdt.getText()) &&
                    !TextUtils.isEmpty(mInputNewPwdEdt.getText())&&
                    mInputNewPwdEdt.getText().length()>5) {
                mCommitBtn.setEnabled(true);
            } else {
                mCommitBtn.setEnabled(false);
            }
        }
    }
    /**
     * Setting form with a new password and its confirmation, each with an eye icon that toggles
     * whether its text is shown.
     */
    public  class SettingLayoutClass implements  TextWatcher{
        @BindView(R.id.setting_pwd_edt)
        EditText mSettingPwdEdt;
        @BindView(R.id.setting_pwd_iv)
        ImageView mSettingPwdIv;
        @BindView(R.id.setting_ensure_pwd_edt)
        EditText mSettingEnsurePwdEdt;
        @BindView(R.id.setting_ensure_pwd_iv)
        ImageView mSettingEnsurePwdIv;
        @BindView(R.id.commit_btn)
        Button mCommitBtn;
        /**
         * Both flags start false, so the first tap on an icon shows the text and the next tap
         * hides it again.
         */
        private boolean pwdVisible;
        private boolean ensurePwdVisible;
        public  SettingLayoutClass(View view){
            ButterKnife.bind(this, view);
            mSettingPwdEdt.addTextChangedListener(this);
            mSettingEnsurePwdEdt.addTextChangedListener(this);
        }
        @OnClick
        void onClickSettingPwdEye(View v) {
            pwdVisible = !pwdVisible;
            applyPasswordVisibility(mSettingPwdIv, mSettingPwdEdt, pwdVisible);
        }

        @OnClick
        void onClickSettingEnsurePwdEye(View v) {
            ensurePwdVisible = !ensurePwdVisible;
            applyPasswordVisibility(mSettingEnsurePwdIv, mSettingEnsurePwdEdt, ensurePwdVisible);
        }
        @OnClick
        void onClickCommit(View view) {
            String pwd = mSettingPwdEdt.getText().toString();
            String ensurePwd = mSettingEnsurePwdEdt.getText().toString();
            // Falls back to an empty phone when no login user is cached. The presenter receives
            // both passwords as entered, with "" as the last argument.
            String phone = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo()!=null?
                    CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo().getPhone():"";
            getMvpPresenter().resetPassword(phone,pwd,ensurePwd,"");
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            refreshCommitState();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
        /**
         * Both fields need six or more characters. They are not compared here, so mismatched
         * entries can still enable the button.
         */
        private void refreshCommitState() {
            if (!TextUtils.isEmpty(mSettingPwdEdt.getText()) &&
                    !TextUtils.isEmpty(mSettingEnsurePwdEdt.getText()) &&
                    mSettingPwdEdt.getText().length()>5&&
                    mSettingEnsurePwdEdt.getText().length()>5 ) {
                mCommitBtn.setEnabled(true);
            } else {
                mCommitBtn.setEnabled(false);
            }
        }

    }
    /**
     * HideReturnsTransformationMethod shows the text plainly, while PasswordTransformationMethod
     * masks it. The icon is swapped at the same time so it matches the current state.
     */
    private void applyPasswordVisibility(ImageView imageView, EditText editText, boolean visible) {
        if (visible) {
            imageView.setImageResource(R.drawable.ic_show_psw);
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            imageView.setImageResource(R.drawable.ic_hide_psw);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
