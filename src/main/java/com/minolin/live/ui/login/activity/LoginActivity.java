/*
 * Signs in with a phone number and password, and links to registration, password reset and the
 * agreement page. Text watchers keep the login button enabled only while isFormValid holds, and
 * the password watcher warns about length. A login click calls the auth core and shows progress.
 * The outcome arrives in onLogin or onLoginFail, bound to the auth client, and success closes the
 * screen. The validateStr extra from the launching intent is passed on to both login and
 * registration, and a KICK_OUT extra makes the screen explain why the previous session ended.
 */
package com.minolin.live.ui.login.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.juxiao.library_ui.widget.AppToolBar;
import com.juxiao.library_utils.log.Logger;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.minolin.core.auth.AccountInfo;
import com.minolin.core.auth.IAuthClient;
import com.minolin.core.auth.IAuthCore;
import com.minolin.framework.coremanager.CoreClientBinding;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.config.AppUrls;
import com.minolin.live.ui.common.widget.dialog.ConfirmDialog;
import com.minolin.live.ui.web.CommonWebViewActivity;
import com.minolin.live.ui.widget.SimpleTextWatcher;
import com.minolin.live.utils.FindNavigator;

/**
 * 登录
 * 手机号码+密码
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = LoginActivity.class.getSimpleName();
    private AppToolBar toolbar;

    private final String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO
    };

    private EditText phoneEditText;
    private EditText passwordEditText;
    private Button loginButton;

    private SimpleTextWatcher phoneWatcher;
    private SimpleTextWatcher passwordWatcher;

    /**
     * True once the current run of invalid password lengths has been toasted, and reset when the
     * length becomes valid again.
     */
    private boolean lengthWarningShown = false;

    /**
     * Id of the last login or register click, read by onLoginOrRegister; it is -1 until such a
     * click happens.
     */
    private int pendingClickId = -1;

    /**
     * Replaced in onCreate by the intent extra, which is null when the extra is absent.
     */
    private String validateStr = "";
    private boolean agreed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring_up);
        validateStr = getIntent().getStringExtra("validateStr");
        init();
        checkKickedOut();
        findViews();
        setListeners();
        setSwipeBackEnable(false);
    }

    /**
     * Needs a non-empty phone and a password of at least 6 characters. The 12-character upper
     * bound is checked only on the login click.
     */
    private boolean isFormValid() {
        return phoneEditText != null && phoneEditText.getText() != null && !StringUtil.isEmpty(phoneEditText.getText().toString()) && passwordEditText != null
                && passwordEditText.getText() != null && passwordEditText.getText().length() > 5;
    }

    private void init() {

    }

    private void onLoginOrRegister() {
        switch (pendingClickId) {
            case R.id.btn_login:
                if (phoneEditText.getText().toString().length() == 0) {
                    toast("手机号码不能为空");
                    return;
                }
                // Out-of-range passwords return with no message here, since the password watcher
                // has already toasted the 6–12 rule.
                if (passwordEditText.getText().toString().length() < 6 || passwordEditText.getText().toString().length() > 12) {
                    return;
                }
                // Country code 86 is sent along with the phone. The progress dialog shown next is
                // closed by onLogin or onLoginFail.
                CoreManager.getCore(IAuthCore.class)
                        .login(86, phoneEditText.getText().toString(), passwordEditText.getText().toString(),validateStr);
                getDialogManager().showProgressDialog(this, "正在登录...");
                break;
            case R.id.btn_register:
                FindNavigator.openRegister(LoginActivity.this, validateStr);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
            case R.id.btn_register:
                // Stored first because onLoginOrRegister switches on this field rather than on the
                // view.
                pendingClickId = v.getId();
                onLoginOrRegister();
                break;
            case R.id.btn_forget:
                FindNavigator.openForgetPassword(LoginActivity.this);
                break;
            case R.id.tv_agreement:
                openWebPage(AppUrls.AGREEMENT_URL);
                break;
            default:
                break;
        }
    }

    private void findViews() {
        toolbar = (AppToolBar) findViewById(R.id.toolbar);
        phoneEditText = (EditText) findView(R.id.et_phone);
        passwordEditText = (EditText) findView(R.id.et_password);
        loginButton = (Button) findView(R.id.btn_login);
    }

    private void checkKickedOut() {
        // Acts only when the screen was launched with KICK_OUT set to true.
        boolean kickOut = getIntent().getBooleanExtra("KICK_OUT", false);
        if (kickOut) {
            // Maps the IM SDK's kicked client type to a label for the notice; types other than 4,
            // 16 and 32 use the default label.
            int kickedClientType = NIMClient.getService(AuthService.class).getKickedClientType();
            String client;
            switch (kickedClientType) {
                case 4:
                    client = "电脑端";
                    break;
                case 16:
                    client = "网页端";
                    break;
                case 32:
                    client = "服务端";
                    break;
                default:
                    client = "移动端";
                    break;
            }
            getDialogManager().showConfirmDialog("你的帐号在" + client + "登录，被踢出下线，请确定帐号信息安全", "下线通知", true, true, false, false, new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {

                }
            });
        }
    }

    /**
     * The login, register, forgot-password and agreement views all share this activity's onClick,
     * while the toolbar back button only closes the screen.
     */
    private void setListeners() {
        loginButton.setOnClickListener(this);
        phoneWatcher = new PhoneWatcher();
        passwordWatcher = new PasswordWatcher();
        phoneEditText.addTextChangedListener(phoneWatcher);
        passwordEditText.addTextChangedListener(passwordWatcher);
        findView(R.id.tv_agreement).setOnClickListener(this);
        findView(R.id.btn_register).setOnClickListener(this);
        findView(R.id.btn_forget).setOnClickListener(this);
        toolbar.setOnBackBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    /**
     * Watch the edit action and update UI
     */
    public class PhoneWatcher extends SimpleTextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            // Re-evaluated after every phone edit so the button reflects both fields.
            loginButton.setEnabled(isFormValid());
        }
    }

    public class PasswordWatcher extends SimpleTextWatcher {

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            // Toasts once when the length leaves 6–12 and stays quiet until it returns to range.
            // For example, typing the first character toasts, the second does not, reaching 6
            // resets the flag, and deleting back to 5 toasts again.
            if (text.length() < 6 || text.length() > 12) {
                if (!lengthWarningShown) {
                    toast("密码长度6-12个字符");
                    lengthWarningShown = true;
                }
            } else {
                lengthWarningShown = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Re-evaluated after every password edit, just as for the phone field.
            loginButton.setEnabled(isFormValid());

        }
    }

    @CoreClientBinding(coreClientClass = IAuthClient.class)
    public void onLogin(AccountInfo info) {
        try {
            // Focus changes are wrapped so that an exception still lets the dialog close and the
            // activity finish.
            phoneEditText.clearFocus();
            passwordEditText.clearFocus();
            loginButton.setFocusableInTouchMode(true);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("view is null");
        }
        getDialogManager().dismissDialog();
        finish();
    }

    @CoreClientBinding(coreClientClass = IAuthClient.class)
    public void onLoginFail(String error) {
        Logger.log("onLogin", error);
        // Closes the login progress dialog and shows the error, leaving the entered values for
        // another try.
        getDialogManager().dismissDialog();
        toast(error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the watchers that setListeners added; the null checks skip fields that were
        // never found.
        if (phoneEditText != null) {
            phoneEditText.removeTextChangedListener(phoneWatcher);
        }
        if (passwordEditText != null) {
            passwordEditText.removeTextChangedListener(passwordWatcher);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    private void openWebPage(String url) {
        // Null or empty URLs are ignored; any other URL is passed to the web view screen in the
        // url extra.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(this, CommonWebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
