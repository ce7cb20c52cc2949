/*
 * Resets a password by phone number: the user picks a region, requests an SMS code, then submits
 * the code and a new password. Region selection goes through CountryActivity and comes back in
 * onActivityResult, which updates regionNo; both network calls go through IAuthCore, and their
 * outcomes arrive as AuthEvent objects handled by the @Subscribe methods on the main thread.
 * ButterKnife must bind the annotated fields in onCreate before initViews adds watchers to them.
 * The submit button is enabled only while updateSubmitButton's length rules hold, and the code
 * button starts a 60-second countdown that onSmsFail can cut short.
 */
package com.minolin.live.ui.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minolin.core.UriProvider;
import com.minolin.core.auth.AuthEvent;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.CountryInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.StringUtils;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.login.SmsCountDownTimer;
import com.minolin.live.utils.ImageLoader;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForgetPswActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    @BindView(R.id.account_edt)
    EditText mPhoneEdt;
    @BindView(R.id.code_edt)
    EditText mCodeEdt;
    @BindView(R.id.code_get_tv)
    TextView mCodeGetBtn;
    @BindView(R.id.pwd_edt)
    EditText mPwdEdt;
    @BindView(R.id.btn_modify)
    Button mSureBtn;

    private ImageView countryIcon;
    private TextView countryCodeTv;

    /**
     * Created anew on each code request; cancelled in onDestroy and when the SMS request fails.
     */
    private SmsCountDownTimer countdownTimer;
    private ImageView showPwdIcon;
    /**
     * Set by validateInput when it returns false, then shown as a toast by onClick.
     */
    private String errorMsg;

    /**
     * Region number sent with both requests until the user picks another country.
     */
    private int regionNo = 966;

    /**
     * Lets the anonymous phone watcher refresh the button through the activity.
     */
    static void refreshSubmitState(ForgetPswActivity activity) {
        activity.updateSubmitButton();
    }


    private void updateSubmitButton() {
        // Requires a non-empty phone, a code of exactly 5 characters and a password of at least 6;
        // for example code "12345" with password "abcdef" enables submit, while password "abcde"
        // does not.
        if (mPhoneEdt.getText() != null && mPhoneEdt.getText().length() > 0
                && mCodeEdt.getText() != null && mCodeEdt.getText().length() == 5
                && mPwdEdt.getText() != null && mPwdEdt.getText().length() > 5) {
            mSureBtn.setEnabled(true);
        } else {
            mSureBtn.setEnabled(false);
        }
    }

    private void applyCountry(CountryInfo info) {
        if (info == null) {
            return;
        }

        // Shows the chosen flag and "+" followed by the region number, and stores the number for
        // later requests.
        ImageLoader.loadBitmapNoAnimate(this, info.getCountryPic(), countryIcon);
        countryCodeTv.setText("+" + info.getRegionNo());
        regionNo = info.getRegionNo();
    }


    /**
     * Returns false at the first failing check, leaving its message in errorMsg for the caller to
     * toast.
     */
    private boolean validateInput(String phone, String pwd, String pwdConfirm) {
        if (StringUtils.isEmpty(pwd) && pwd.length() < 6) {
            errorMsg = getString(R.string.pwd_error);
            return false;
        }

        if (StringUtils.isEmpty(phone)) {
            errorMsg = getString(R.string.input_phone);
            return false;
        }

        if (!Objects.equals(pwd, pwdConfirm)) {
            errorMsg = getString(R.string.pwd_error);
            return false;
        }
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Shared by the code and password fields, so any edit to either re-checks the submit button.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        updateSubmitButton();
    }

    public void initViews() {
        // 手机区号
        countryIcon = ((ImageView) findViewById(R.id.iv_country));
        countryIcon.setOnClickListener(this);
        // Until a country is picked, the icon shows the default country picture from UriProvider.
        ImageLoader.loadBitmapNoAnimate(this, UriProvider.getDefaultCountryPic(), countryIcon);
        countryCodeTv = ((TextView) findViewById(R.id.tv_country_code));
        countryCodeTv.setOnClickListener(this);

        mPhoneEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The code button is enabled whenever the phone field has text, and its text color
                // follows that enabled state.
                if (!TextUtils.isEmpty(s) && s.length() > 0) {
                    mCodeGetBtn.setEnabled(true);
                } else {
                    mCodeGetBtn.setEnabled(false);
                }

                if (mCodeGetBtn.isEnabled()) {
                    mCodeGetBtn.setTextColor(Color.parseColor("#7A4C0C"));
                } else {
                    mCodeGetBtn.setTextColor(Color.parseColor("#807A4C0C"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSubmitState(ForgetPswActivity.this);
            }
        });
        // The activity itself watches the code and password fields; the phone field has its own
        // watcher above so it can also toggle the code button.
        mCodeEdt.addTextChangedListener(this);

        mPwdEdt.addTextChangedListener(this);

        showPwdIcon = (ImageView) findViewById(R.id.iv_show_pwd);
        // The password starts masked, with the matching hide icon.
        mPwdEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        showPwdIcon.setImageResource(R.drawable.ic_hide_psw);
        showPwdIcon.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only for the picker's request code 11001 with RESULT_OK and a CountryInfo in the
        // "data" extra.
        if (requestCode == 11001 && resultCode == Activity.RESULT_OK && (CountryInfo) data.getSerializableExtra("data") != null) {
            applyCountry((CountryInfo) data.getSerializableExtra("data"));
        }
    }

    @Override
    public void onClick(View v) {
        // Read before the switch because both the code request and the reset use the phone number.
        String account = mPhoneEdt.getText().toString();
        switch (v.getId()) {
            case R.id.code_get_tv:
                if (account.length() > 0) {
                    // Counts down 60 seconds in 1-second ticks; a tick with 59000 ms left shows
                    // "59s" and keeps the button disabled, and finishing re-enables it with the
                    // retry text.
                    countdownTimer = new SmsCountDownTimer(mCodeGetBtn, 60 * 1000L, 1000L, new SmsCountDownTimer.CountDownCallback() {
                        @Override
                        public void onCountdownTick(TextView codeSendTv, long millisUntilFinished) {
                            codeSendTv.setText(millisUntilFinished / 1000 + "s");
                            codeSendTv.setEnabled(false);
                        }

                        @Override
                        public void onCountdownFinished(TextView codeSendTv) {
                            codeSendTv.setText(getString(R.string.retry));
                            codeSendTv.setEnabled(true);
                        }
                    });
                    countdownTimer.setTickColor(Color.parseColor("#807A4C0C"));
                    countdownTimer.start();
                    // The timer starts before the request, so the button is locked while the
                    // request is pending; a failure comes back through onSmsFail.
                    CoreManager.getCore(IAuthCore.class).requestSMSCode(regionNo, account, 3);
                }
                break;
            case R.id.btn_modify:
                String pwd = mPwdEdt.getText().toString();
                String pwdConfirm = mPwdEdt.getText().toString();
                String smsCode = mCodeEdt.getText().toString();
                // An empty SMS code is rejected before the other fields are validated.
                if (!StringUtils.isEmpty(smsCode)) {
                    if (validateInput(account, pwd, pwdConfirm)) {
                        CoreManager.getCore(IAuthCore.class).requestResetPsw(regionNo, account, smsCode, pwd);
                    } else {
                        toast(errorMsg);
                    }
                } else {
                    toast(getString(R.string.sms_code_error));
                }

                break;
            case R.id.iv_country:
            case R.id.tv_country_code:
                CountryActivity.start(this);
                break;
            case R.id.iv_show_pwd:
                // Compares against the shared PasswordTransformationMethod instance to tell
                // whether the password is masked, then switches both the transformation and the
                // icon.
                if (mPwdEdt.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    mPwdEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showPwdIcon.setImageResource(R.drawable.ic_show_psw);
                } else {
                    mPwdEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showPwdIcon.setImageResource(R.drawable.ic_hide_psw);
                }
                // Puts the cursor back at the end of the text after the switch.
                mPwdEdt.setSelection(mPwdEdt.getText().length());
                break;
        }
    }

    /**
     * Bound to exit_fl by the generated binding class, which routes clicks here.
     */
    @OnClick
    void onClickExit(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forget_psw_xc);
        // Binding must come before initViews, which adds listeners to the bound fields.
        ButterKnife.bind(this);
        initViews();
        bindClicks();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks do not touch views after destruction.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        if (mPhoneEdt != null) {
            mPhoneEdt.removeTextChangedListener(this);
        }
        if (mCodeEdt != null) {
            mCodeEdt.removeTextChangedListener(this);
        }
        if (mPwdEdt != null) {
            mPwdEdt.removeTextChangedListener(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyPsw(AuthEvent authEvent) {
        // Other AuthEvent types also reach this method and are ignored by this check.
        if (authEvent.getEvent() == AuthEvent.EVENT_MODIFY_PSW) {
            try {
                // 清除焦点
                mCodeEdt.clearFocus();
                mPhoneEdt.clearFocus();
                mPwdEdt.clearFocus();
                mSureBtn.setFocusableInTouchMode(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            toast(getString(R.string.pwd_reset_success));
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyPswFail(AuthEvent authEvent) {
        if (authEvent.getEvent() == AuthEvent.EVENT_MODIFY_PSW_FAIL) {
            toast(authEvent.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmsFail(AuthEvent authEvent) {
        if (authEvent.getEvent() == AuthEvent.EVENT_SMS_FAIL) {
            toast(authEvent.getMessage());
            // Cancelling the timer leaves the button mid-countdown, so it is re-enabled and given
            // the retry text here.
            if (countdownTimer != null) {
                countdownTimer.cancel();
                mCodeGetBtn.setEnabled(true);
                mCodeGetBtn.setText(getString(R.string.retry));
            }
        }
    }

    /**
     * Only the code and submit buttons are wired here; the country views and the password toggle
     * get their listeners in initViews.
     */
    public void bindClicks() {
        mCodeGetBtn.setOnClickListener(this);
        mSureBtn.setOnClickListener(this);
    }
}
