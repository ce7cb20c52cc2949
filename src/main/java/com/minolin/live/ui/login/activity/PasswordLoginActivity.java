/*
 * Signs a user in with a country code, an account and a password. onCreate loads the default flag,
 * masks the password and registers the click handlers. initListeners then keeps next enabled only
 * while both fields are filled and the password has at least six characters. Next sets
 * pendingAction and calls submitLogin, which shows a progress dialog and starts an asynchronous
 * login. The outcome comes back as an AuthEvent on the main thread through onLogin or onLoginFail.
 * Country picks return through onActivityResult and change the code used for later logins, and
 * back or exit return to MainLoginActivity.
 */
package com.minolin.live.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.UserNavigator;
import com.minolin.live.utils.PreferenceStore;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 密码登录页
 */
public class PasswordLoginActivity extends BaseActivity implements View.OnClickListener {

    private ImageView countryFlagIv;

    private TextView countryCodeTv;

    private EditText pwdEdt;

    private ImageView ivShowPwd;

    /**
     * Read from the "mValidateStr" extra in initListeners, then passed to login and forwarded to
     * VerificationLoginActivity.
     */
    private String validateStr = "";

    private boolean loginFlag = false;

    @BindView(R.id.account_edt)
    EditText mAccountEdt;
    @BindView(R.id.next_btn)
    Button mNextBtn;

    /**
     * Set by onClickNext; submitLogin runs only when it holds R.id.next_btn.
     */
    private int pendingAction = -1;

    /**
     * Region number used until the user picks a country; it is sent as the first login argument.
     */
    private int countryCode = 966;

    /**
     * For example, a filled account with a six-character password enables the button, but an empty
     * account disables it whatever the password is.
     */
    private void updateNextButton() {
        if (TextUtils.isEmpty(mAccountEdt.getText().toString()) || TextUtils.isEmpty(pwdEdt.getText().toString())) {
            mNextBtn.setEnabled(false);
        } else {
            if (pwdEdt.getText().length() > 5) {
                mNextBtn.setEnabled(true);
            } else {
                mNextBtn.setEnabled(false);
            }
        }
    }

    /**
     * Saves the choice to preferences and updates the flag, the label and countryCode; for
     * example, region 966 shows "+966". A null pick changes nothing.
     */
    private void applyCountry(CountryInfo info) {
        if (info == null) {
            return;
        }
        PreferenceStore.putValue( "country_name", info.getCountryName());
        PreferenceStore.putValue("country_code", info.getRegionNo());
        ImageLoader.loadBitmapNoAnimate(this, info.getCountryPic(), countryFlagIv);
        countryCodeTv.setText("+" + info.getRegionNo());
        countryCode = info.getRegionNo();
    }

    private void initListeners() {
        validateStr = getIntent().getStringExtra("mValidateStr");

        mAccountEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateNextButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Both fields call the same check, so editing either one re-evaluates the button.
        pwdEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateNextButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private void submitLogin() {
        if (pendingAction != R.id.next_btn) {
            return;
        }
        String account = mAccountEdt.getText().toString();
        String pwd = pwdEdt.getText().toString();

        // The length is checked again here; account emptiness is enforced only through the button
        // state.
        if (pwd.length()<6){
            toast(getString(R.string.pwd_limit_tips));
            return;
        }

        getDialog().showProgressDialog(PasswordLoginActivity.this, getString(R.string.waiting_text));

            // Returns without waiting; the dialog opened above is closed by one of the AuthEvent
            // handlers.
            CoreManager.getCore(IAuthCore.class).login(countryCode, account, pwd, validateStr);

    }


    public static void start(Context context, String validateStr) {
        Intent intent = new Intent(context, PasswordLoginActivity.class);
        intent.putExtra("mValidateStr", validateStr);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 11001 with RESULT_OK that carry a CountryInfo under "data" are
        // applied.
        if (requestCode == 11001) {
            if (resultCode == RESULT_OK) {
                if (data.getSerializableExtra("data")!=null){
                    CountryInfo info = (CountryInfo) data.getSerializableExtra("data");
                    applyCountry(info);
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Both the flag and the code label open the country picker.
            case R.id.tv_country_code:
            case R.id.iv_country:
                CountryActivity.start(PasswordLoginActivity.this);
                break;
            case R.id.iv_show_pwd:
                if (pwdEdt.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    pwdEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivShowPwd.setImageResource(R.drawable.ic_show_psw);
                } else {
                    pwdEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivShowPwd.setImageResource(R.drawable.ic_hide_psw);
                }
                pwdEdt.setSelection(pwdEdt.getText().length());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_login);
        ButterKnife.bind(this);

        countryFlagIv = findViewById(R.id.iv_country);
        countryFlagIv.setOnClickListener(this);
        ImageLoader.loadBitmapNoAnimate(this, UriProvider.getDefaultCountryPic(), countryFlagIv);
        countryCodeTv = findViewById(R.id.tv_country_code);
        countryCodeTv.setOnClickListener(this);

        pwdEdt = findViewById(R.id.pwd_edt);
        ivShowPwd = findViewById(R.id.iv_show_pwd);
        pwdEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        ivShowPwd.setImageResource(R.drawable.ic_hide_psw);
        ivShowPwd.setOnClickListener(this);
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leads to the main login screen rather than simply finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //退出事件的响应代码段
            MainLoginActivity.start(PasswordLoginActivity.this);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    /**
     * Both subscribers receive every AuthEvent and filter by event type; they run on the main
     * thread so they can touch views and the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(AuthEvent loginInfo) {
        if (loginInfo.getEvent() == AuthEvent.EVENT_LOGIN) {
            getDialog().dismissDialog();
            // The language is applied before MainActivity starts.
            applyLanguage();
            MainActivity.start(this);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFail(AuthEvent cancel) {
        if (cancel.getEvent() == AuthEvent.EVENT_LOGIN_FAIL) {
            getDialog().dismissDialog();
            // The dialog is dismissed regardless, but the failure message is shown only while the
            // screen is visible.
            if (isActivityVisible()) {
                showToast(cancel.getMessage(), 1);
            }
        }
    }

    @OnClick({R.id.forget_pwd_tv})
    void onClickForgetPwd(View view) {
        UserNavigator.openForgetPassword(this);
    }

    @OnClick({R.id.next_btn})
    void onClickNext(View view) {
        pendingAction = R.id.next_btn;
        submitLogin();
    }
    @OnClick({R.id.exit_fl})
    void onClickExit(View view){
        MainLoginActivity.start(PasswordLoginActivity.this);
        finish();
    }

    @OnClick({R.id.tv_code_login})
    public void toCodeLogin() {
        // Carries the same validateStr over to code login.
        VerificationLoginActivity.start(this,validateStr);
    }

}
