/*
 * Lets a signed-in user set a password, or skip that step, and then moves on to profile completion
 * or the main screen. onCreate binds the views and shows the skip link depending on the account's
 * skip option. It then calls initListeners, which keeps the next button gated on password length
 * and fetches the user's info to reveal a progress strip for new registrations. Tapping next sets
 * pendingAction and calls submitNewPassword, which checks the input, shows a progress dialog and
 * sends a reset request with the cached phone. A server code of 200, or a tap on skip, leads to
 * completeSetup; the back key and the exit button both log out and finish.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minolin.core.DemoCache;
import com.minolin.core.UriProvider;
import com.minolin.core.auth.AccountInfo;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.MainActivity;
import com.minolin.live.ui.me.AccountModel;

import params.RequestParams;

import java.util.Map;

/**
 * 密码设置页
 */

public class NewSetPasswordActivity extends BaseActivity implements View.OnClickListener {


    private EditText pwdEdt, pwdConfirmEdt;
    private ImageView ivShowPwd, ivShowPwdConfirm;
    private View progressBar1, progressBar2;

    /**
     * Sends the reset request; its callback runs completeSetup on success.
     */
    private AccountModel passwordModel = new AccountModel();
    private String validateStr = "";
    /**
     * Starts at -1; onClickNext stores R.id.next_btn here so the guard in submitNewPassword lets
     * the request through.
     */
    private int pendingAction = -1;
    /**
     * Injected by the generated binding during ButterKnife.bind in onCreate, so it is null before
     * that call.
     */
    @BindView(R.id.next_btn)
    Button mNextBtn;

    /**
     * Enables next only when the password field holds at least six characters: for example, five
     * characters disable it and six enable it. The confirm field plays no part here.
     */
    private void updateNextButton() {
        if (TextUtils.isEmpty(pwdEdt.getText().toString())) {
            mNextBtn.setEnabled(false);
        } else {
            if (pwdEdt.getText().length() > 5) {
                mNextBtn.setEnabled(true);
            } else {
                mNextBtn.setEnabled(false);
            }
        }
    }

    private void initListeners() {
        validateStr = getIntent().getStringExtra("mValidateStr");

        // Only the first password field is watched, so typing in the confirm field never changes
        // the button state.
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
        // Requested once during setup; the result only decides whether the progress strip appears.
        fetchUserInfo();
    }

    private void submitNewPassword() {
        // Ignores calls that did not come through onClickNext.
        if (pendingAction != R.id.next_btn) {
            return;
        }
        String pwd = pwdEdt.getText().toString();
        String pwdConfirm = pwdConfirmEdt.getText().toString();

        // The six-character rule is checked again here, so it holds no matter how the button
        // became enabled.
        if (pwd.length()<6){
            toast(getString(R.string.pwd_limit_tips));
            return;
        }

        // The mismatch check comes after the length check, so a short password reports the length
        // message first.
        if (!pwd.equals(pwdConfirm)) {
            toast(getString(R.string.set_password_toast1));
            return;
        }
        getDialog().showProgressDialog(NewSetPasswordActivity.this, getString(R.string.waiting_text));
        // Falls back to an empty phone when no cached login user exists, and that empty value is
        // sent as it is.
        String phone="";
        if (CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo() != null) {
            phone = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo().getPhone();
        }
        // Both fields are known to be equal at this point; the fourth argument is always an empty
        // string.
        passwordModel.resetPassword(phone, pwd, pwdConfirm,"", new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onError(Exception e) {
                toast("" +e.getMessage());
                getDialog().dismissDialog();
            }

            @Override
            public void onResponse(SafeJsonObject jsonObject) {
                // A null response takes neither branch, but the dialog is still dismissed below.
                if (jsonObject != null) {
                    int code = jsonObject.readInt("code");
                    // Only code 200 counts as success; any other code shows the server's message
                    // and stays on this screen.
                    if (code == 200) {
                        completeSetup();
                    } else {
                        toast(jsonObject.readString("message"));
                    }
                }
                getDialog().dismissDialog();
            }
        });

    }

    /**
     * Asks for the current user's own profile, so queryUid and uid carry the same id. Errors are
     * only printed, which leaves the progress strip hidden.
     */
    private void fetchUserInfo() {
        Map<String, String> params = RequestParams.create();
        params.put("queryUid", "" + CoreManager.getCore(IAuthCore.class).getCurrentUid());
        params.put("uid", "" +  CoreManager.getCore(IAuthCore.class).getCurrentUid());
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        RxNetClient.getInstance().request(UriProvider.getUserInfo(), params, new RxNetClient.ResponseCallback<ServiceResult<UserInfo>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ServiceResult<UserInfo> response) {
                if (response != null && response.isSuccess()) {
                    UserInfo userInfo = response.getData();
                    if (userInfo != null) {
                        if (userInfo.isNewRegister()) {
                            // The progress strip is revealed only for a newly registered user.
                            findViewById(R.id.ll_progress).setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_show_pwd:
                // Comparing against the shared masking instance tells whether the field is
                // currently hidden; the branch flips the masking and swaps the eye icon to match.
                if (pwdEdt.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    pwdEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivShowPwd.setImageResource(R.drawable.ic_show_psw);
                } else {
                    pwdEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivShowPwd.setImageResource(R.drawable.ic_hide_psw);
                }
                // Puts the cursor back at the end of the text after the display mode changes.
                pwdEdt.setSelection(pwdEdt.getText().length());
                break;
            case R.id.iv_show_pwd_confirm:
                if (pwdConfirmEdt.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    pwdConfirmEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivShowPwdConfirm.setImageResource(R.drawable.ic_show_psw);
                } else {
                    pwdConfirmEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivShowPwdConfirm.setImageResource(R.drawable.ic_hide_psw);
                }
                pwdConfirmEdt.setSelection(pwdConfirmEdt.getText().length());
                break;
            case R.id.tv_skip:
                // Skip takes the same completion path without sending a password.
                completeSetup();
                break;

        }
    }


    /**
     * Launches the screen with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NewSetPasswordActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.next_btn})
    void onClickNext(View view){
        // Must be set before submitNewPassword, or its guard returns early.
        pendingAction = R.id.next_btn;
        submitNewPassword();
    }

    @OnClick({R.id.exit_fl})
    void onClickExit(View view){
        // Leaving this screen signs the user out rather than keeping a session without a password.
        CoreManager.getCore(IAuthCore.class).logout();
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_setting);
        // Bound after setContentView so the next and exit views already exist in the layout.
        ButterKnife.bind(this);

        View skip=findViewById(R.id.tv_skip);
        skip.setOnClickListener(this);

        pwdEdt = findViewById(R.id.pwd_edt);
        ivShowPwd = findViewById(R.id.iv_show_pwd);
        pwdEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        ivShowPwd.setImageResource(R.drawable.ic_hide_psw);
        ivShowPwd.setOnClickListener(this);

        pwdConfirmEdt = findViewById(R.id.pwd_confirm_edt);
        ivShowPwdConfirm = findViewById(R.id.iv_show_pwd_confirm);
        pwdConfirmEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        ivShowPwdConfirm.setImageResource(R.drawable.ic_hide_psw);
        ivShowPwdConfirm.setOnClickListener(this);

        progressBar1 = findViewById(R.id.progress_1);
        progressBar2 = findViewById(R.id.progress_2);
        // Marks the first step of the progress strip as active.
        progressBar1.setActivated(true);

        AccountInfo accountInfo = CoreManager.getCore(IAuthCore.class).getCurrentAccount();
        // Skip is shown whenever an account exists and its option is anything but "0", including
        // null, since "0".equals(null) is false.
        if (accountInfo != null && !"0".equals(accountInfo.getSkipSetPwdOption())){
            skip.setVisibility(View.VISIBLE);
        }
        // Runs last because the listeners and the button logic use pwdEdt, which is assigned
        // above.
        initListeners();
    }

    @Override
    protected void onDestroy() {
        // Closes any open progress dialog so it does not outlive the activity when a request is
        // still pending.
        getDialog().dismissDialog();
        super.onDestroy();
    }

    /**
     * Left empty so the default back behavior never runs; the back key is handled in onKeyDown
     * instead.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //退出事件的响应代码段
            CoreManager.getCore(IAuthCore.class).logout();
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }



    /**
     * Clears the set-password prompt by writing "0" to both the in-memory account and the
     * persisted copy. The in-memory copy is updated only when a stored copy exists. A new
     * registration then opens CompleteInfoActivity without finishing this screen, while other
     * users go to MainActivity and this screen closes. If there is no cached user info, nothing
     * navigates.
     */
    private void completeSetup() {
        AccountInfo accountInfo = DemoCache.readCurrentAccountInfo();
        if (accountInfo != null) {
            if (CoreManager.getCore(IAuthCore.class).getCurrentAccount() != null) {
                CoreManager.getCore(IAuthCore.class).getCurrentAccount().setShowSetPwdOption("0");
            }
            accountInfo.setShowSetPwdOption("0");
            DemoCache.saveCurrentAccountInfo(accountInfo);
        }
        UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        if (userInfo != null) {
            if (userInfo.isNewRegister()) {
                CompleteInfoActivity.start(this, true);
            } else {
                MainActivity.start(this);
                finish();
            }
        }
    }
}
