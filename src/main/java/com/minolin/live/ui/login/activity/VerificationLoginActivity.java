/*
 * Runs phone-number login with an SMS code. Choosing a country replaces the default regionCode,
 * and typing in the phone or code field re-evaluates which buttons are enabled. The get-code
 * button starts a 60-second countdown and asks IAuthCore to send a code; the next button calls
 * phoneLogin and shows a progress dialog. Results arrive as AuthEvent objects on the main thread
 * through EventBus subscriber methods, which open the next screen or show the error. Leaving by
 * the back key, the exit view or the password-login link opens PasswordLoginActivity with the same
 * validateStr.
 */
package com.minolin.live.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.MainActivity;
import com.minolin.live.ui.login.SmsCountDownTimer;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.PreferenceStore;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VerificationLoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.code_edt)
    EditText mCodeEdt;
    @BindView(R.id.code_get_tv)
    TextView mCodeGetTv;
    @BindView(R.id.next_btn)
    Button mNextBtn;
    /**
     * Taken from the launching intent and passed on to PasswordLoginActivity whenever this screen
     * hands over to it.
     */
    private String validateStr = "";
    private boolean resumed = false;

    /**
     * Dial code sent with both the SMS request and the login. It keeps this default until a
     * country is chosen.
     */
    private int regionCode = 966;
    private EditText accountInput;
    private SmsCountDownTimer countDownTimer;
    private TextView passwordLoginView;
    private ImageView countryFlag;
    private TextView countryCodeView;

    /**
     * Stores the chosen country's name and code in preferences, shows its flag and +code, and sets
     * regionCode for later requests. A null country changes nothing.
     */
    private void applyCountry(CountryInfo country) {
        if (country == null) return;
        PreferenceStore.putValue("country_name", country.getCountryName());
        PreferenceStore.putValue("country_code", country.getRegionNo());
        ImageLoader.loadBitmapNoAnimate(this, country.getCountryPic(), countryFlag);
        countryCodeView.setText("+" + country.getRegionNo());
        regionCode = country.getRegionNo();
    }

    private void initViews() {
        passwordLoginView = (TextView) findViewById(R.id.tv_password_login);
        passwordLoginView.setOnClickListener(this);

        countryFlag = (ImageView) findViewById(R.id.iv_country);
        countryFlag.setOnClickListener(this);
        ImageLoader.loadBitmapNoAnimate(this, UriProvider.getDefaultCountryPic(), countryFlag);

        countryCodeView = (TextView) findViewById(R.id.tv_country_code);
        countryCodeView.setOnClickListener(this);

        accountInput = (EditText) findViewById(R.id.account_edt);
        initInputWatchers();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 11001 and RESULT_OK are read. The chosen CountryInfo
        // comes back as the serializable extra named data.
        if (requestCode == 11001) {
            if (resultCode == RESULT_OK) {
                if (data.getSerializableExtra("data") != null) {
                    CountryInfo countryInfo = (CountryInfo) data.getSerializableExtra("data");
                    applyCountry(countryInfo);
                }
            }
        }

    }

    /**
     * The password-login link hands over to PasswordLoginActivity and closes this screen. The flag
     * and the code label both open CountryActivity instead.
     */
    @Override public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_password_login:
            case R.id.iv_country:
            case R.id.tv_country_code:
                if (v.getId() == R.id.tv_password_login) {
                    PasswordLoginActivity.start(this, validateStr);
                    finish();
                } else {//choose the country
                    CountryActivity.start(this);
                }
                break;
        }
    }

    private void initInputWatchers() {
        // Both watchers call onInputChanged on every text change. mCodeEdt is a bound field, so
        // this must run after binding.
        validateStr = getIntent().getStringExtra("validateStr");

        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onInputChanged();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mCodeEdt.addTextChangedListener(new TextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                onInputChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Recomputes button states from the current text. The get-code label is enabled only while its
     * text is longer than 3 characters, so a countdown label like 59s is not re-enabled by typing.
     * Next is enabled only when the phone is non-empty and the code is longer than 4 characters:
     * 12345 enables it, 1234 does not. An empty phone disables both.
     */
    private void onInputChanged() {
        if (!TextUtils.isEmpty(accountInput.getText().toString())) {
            String mobile = accountInput.getText().toString();
            if (mobile.length() > 0) {
                if (mCodeGetTv.getText().length() > 3) {
                    mCodeGetTv.setEnabled(true);
                }
                if (!TextUtils.isEmpty(mCodeEdt.getText().toString())) {
                    if (mCodeEdt.getText().toString().length() > 4) {
                        mNextBtn.setEnabled(true);
                    } else {
                        mNextBtn.setEnabled(false);
                    }
                } else {
                    mNextBtn.setEnabled(false);
                }
            } else {
                mNextBtn.setEnabled(false);
                mCodeGetTv.setEnabled(false);
            }
        } else {
            mNextBtn.setEnabled(false);
            mCodeGetTv.setEnabled(false);
        }
        // The label colour follows its enabled state. The disabled colour string is the same one
        // used as the countdown tick colour.
        if (mCodeGetTv.isEnabled()) {
            mCodeGetTv.setTextColor(Color.parseColor("#7A4C0C"));
        } else {
            mCodeGetTv.setTextColor(Color.parseColor("#807A4C0C"));
        }
    }

    /**
     * Does nothing when the phone field is empty. Otherwise it starts a 60000 ms countdown ticking
     * every 1000 ms and then sends the request. Each tick disables the label, and 59999 ms left
     * shows 59s; when the countdown finishes, the label is re-enabled with the retry text.
     */
    @OnClick void onClickCodeGet(View view) {
        String phone = accountInput.getText().toString();
        if (!TextUtils.isEmpty(phone)) {
            countDownTimer =
                new SmsCountDownTimer(mCodeGetTv, 60000, 1000, new SmsCountDownTimer.CountDownCallback() {
                    @Override public void onCountdownFinished(TextView v) {
                        v.setEnabled(true);
                        v.setText(getString(R.string.retry));
                    }

                    @Override public void onCountdownTick(TextView v, long millis) {
                        v.setEnabled(false);
                        v.setText(millis / 1000 + "s");
                    }
                });
            countDownTimer.setTickColor(Color.parseColor("#807A4C0C"));
            countDownTimer.start();
            CoreManager.getCore(IAuthCore.class).requestSMSCode(regionCode, phone, 1);
        }
    }

    @OnClick void onClickExit(View view) {
        PasswordLoginActivity.start(this, validateStr);
        finish();
    }

    /**
     * No state is checked here, because the next button is only enabled through onInputChanged.
     * The progress dialog stays until onLogin or onLoginFail dismisses it.
     */
    @OnClick void onClickNext(View view) {
        String phone = accountInput.getText().toString();
        String code = mCodeEdt.getText().toString();
        CoreManager.getCore(IAuthCore.class).phoneLogin(regionCode, phone, code);
        getDialog().showProgressDialog(VerificationLoginActivity.this, getString(R.string.waiting_text));
    }

    public static void start(Context context, String validateStr) {
        Intent intent = new Intent(context, VerificationLoginActivity.class);
        intent.putExtra("validateStr", validateStr);
        context.startActivity(intent);
    }

    @Override


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_login);
        ButterKnife.bind(this);
        //一定实在ButterKnife.bind(this); 方法下面才调用initViews方法
        initViews();
    }

    /**
     * Cancels a running countdown so its callbacks stop touching the label after the activity is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private boolean back() {
        PasswordLoginActivity.start(VerificationLoginActivity.this, validateStr);
        finish();
        return true;
    }

    /**
     * The back key skips the default handling: it opens password login and consumes the event.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return back();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each subscriber here receives every AuthEvent and filters by its event code. After a login,
     * a non-empty register tip is shown as a toast. A showSetPwdOption that is neither empty nor 0
     * opens NewSetPasswordActivity and returns without finishing. Otherwise the language is
     * applied, MainActivity starts and this screen closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(AuthEvent loginEvent) {
        if (loginEvent.getEvent() == AuthEvent.EVENT_LOGIN) {
            getDialog().dismissDialog();
            if (loginEvent.getAccountInfo() != null) {
                if (!TextUtils.isEmpty(loginEvent.getAccountInfo().getNewRegisterTip())) {
                    toast(loginEvent.getAccountInfo().getNewRegisterTip());
                }
                if (!"0".equals(loginEvent.getAccountInfo().getShowSetPwdOption())
                    && !TextUtils.isEmpty(loginEvent.getAccountInfo().getShowSetPwdOption())) {
                    NewSetPasswordActivity.start(VerificationLoginActivity.this);
                    return;
                }
            }
            applyLanguage();
            MainActivity.start(this);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFail(AuthEvent loginEvent) {
        if (loginEvent.getEvent() == AuthEvent.EVENT_LOGIN_FAIL) {
            getDialog().dismissDialog();
            // The dialog is always dismissed, but the failure message is shown only while the
            // activity is visible.
            if (isActivityVisible()) {
                showToast(loginEvent.getMessage(), 1);
            }
        }
    }

    @Override protected void onResume() {
        super.onResume();
        resumed = true;
    }

    /**
     * Cancels the countdown and restores the retry label so a new code can be requested. If no
     * countdown was ever started, only the toast is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmsFail(AuthEvent smsEvent) {
        if (smsEvent.getEvent() == AuthEvent.EVENT_SMS_FAIL) {
            toast(smsEvent.getMessage());
            if (countDownTimer != null) {
                countDownTimer.cancel();
                mCodeGetTv.setEnabled(true);
                mCodeGetTv.setText(getString(R.string.retry));
            }
        }
    }

    @Override protected void onStop() {
        super.onStop();
        resumed = false;
    }
}
