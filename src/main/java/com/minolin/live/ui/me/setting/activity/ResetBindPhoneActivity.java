/*
 * Verifies a phone number with an SMS code and then moves on to resetting the password. Typing a
 * number enables the get-code button, which validates it, starts a countdown and asks MePresenter
 * to send a code. The bind button sends phone and code to the presenter's verifyBoundPhone. The
 * presenter replies through the AuthCallbacks methods: onPageChanged with position 200 and show
 * true caches the phone on the logged-in user and opens ResetPWDActivity. The failure callbacks
 * show a toast and reset the countdown.
 */
package com.minolin.live.ui.me.setting.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.juxiao.library_ui.widget.AppToolBar;
import com.minolin.core.user.IUserCore;
import com.minolin.core.utils.VerifyPhoneUtils;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseMvpActivity;
import com.minolin.live.ui.login.SmsCountDownTimer;
import com.minolin.live.ui.me.MePresenter;
import com.minolin.live.utils.SmsTextFilter;

import app.callbacks.AuthCallbacks;
import mvp.RequiresPresenter;

@RequiresPresenter(MePresenter.class)
public class ResetBindPhoneActivity extends BaseMvpActivity<AuthCallbacks, MePresenter> implements AuthCallbacks {

    @BindView(R.id.toolbar)
    AppToolBar mAppToolBar;
    @BindView(R.id.et_phone)
    EditText mPhoneEdt;
    @BindView(R.id.et_smscode)
    EditText mSmsCodeEdt;
    @BindView(R.id.btn_get_code)
    TextView mGetCodeBtn;
    @BindView(R.id.btn_binder_request)
    Button mBinderBtn;

    /**
     * Created anew on each get-code click; null until the first one, and set back to null in
     * onDestroy.
     */
    private SmsCountDownTimer countDownTimer;
    private void onBackButtonClick(View view){
        finish();
    }

    @Override
    public void onPageChanged(int position, boolean show) {
        // The progress dialog from onClickBinder is dismissed on every call, whatever the
        // position.
        getDialog().dismissDialog();
        if (position == 200 && show) {
            // 更新缓存
            CoreDispatcher.getCore(IUserCore.class).
                    getCacheLoginUserInfo().setPhone(mPhoneEdt.getText().toString().trim());
            ResetPWDActivity.launch(this);
            finish();
        }
    }

    @Override
    public void onSmsCodeFailed(String msg) {
        toast(SmsTextFilter.filterSmsText(msg));
        if (countDownTimer != null) {
            // cancel stops the ticks, and the explicit onFinish call runs the timer's finish step
            // at once instead of after the full 60 seconds.
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    @Override
    public void onItemSelected(int position, String str) {
        toast(SmsTextFilter.filterSmsText(str));
    }

    @Override
    public void onShowDialog(String tips) {
        // Unlike onSmsCodeFailed, this also closes the progress dialog before stopping the
        // countdown.
        getDialog().dismissDialog();
        toast(tips);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    @Override
    public void onProgress(int status, String str) {
        toast(SmsTextFilter.filterSmsText(str));
    }

    @OnClick(R.id.btn_binder_request)
    void onClickBinder(View view){
        // Only emptiness is checked here; the phone is trimmed but the SMS code is sent as typed.
        String phone = mPhoneEdt.getText().toString().trim();
        String smsCode = mSmsCodeEdt.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(smsCode)){
            toast("信息不能为空");
        }else {
            getDialog().showProgressDialog(this,"加载中");
            getMvpPresenter().verifyBoundPhone(requestCode,phone,smsCode);
        }

    }

    /**
     * Passed unchanged with every verifyBoundPhone call.
     */
    private int requestCode = 0x03C6;
    @OnClick(R.id.btn_get_code)
    void onClickGetCode(View view){
        // The empty check reads the raw text, while the pattern check and the request use the
        // trimmed number.
        if (TextUtils.isEmpty(mPhoneEdt.getText())) {
            toast("手机号不能为空");
            return;
        }
        if (!VerifyPhoneUtils.isMatch(mPhoneEdt.getText().toString().trim())) {
            toast("请输入正确的手机号码!");
            return;
        }
        // 60000 ms in 1000 ms steps gives a 60-second countdown. It starts before the request, so
        // a failure reply stops it through onSmsCodeFailed or onShowDialog.
        countDownTimer = new SmsCountDownTimer(mGetCodeBtn, 60000L, 1000L);
        countDownTimer.start();
        getMvpPresenter().sendSmsCode(mPhoneEdt.getText().toString().trim());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binder_phone);
        ButterKnife.bind(this);
        mAppToolBar.setOnBackBtnListener(view -> onBackButtonClick(view));
        mPhoneEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enabled only when the trimmed number is non-empty and the raw text is at least
                // 11 characters. For example, ten digits leave the button disabled and eleven
                // enable it.
                if (TextUtils.isEmpty(mPhoneEdt.getText().toString().trim()) || s.length() < 11) {
                    mGetCodeBtn.setEnabled(false);
                } else {
                    mGetCodeBtn.setEnabled(true);
                }
            }
        });
        mSmsCodeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs only on edits to the SMS field, so changing the phone afterwards does not
                // re-evaluate the bind button.
                if (TextUtils.isEmpty(mPhoneEdt.getText()) || TextUtils.isEmpty(mSmsCodeEdt.getText())) {
                    mBinderBtn.setEnabled(false);
                } else {
                    mBinderBtn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates mGetCodeBtn after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
