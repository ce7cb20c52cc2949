package com.minolin.live.ui.me.wallet.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.minolin.live.R;
import com.minolin.live.base.activity.BaseMvpActivity;
import com.minolin.live.ui.me.MePresenter;
import com.minolin.live.ui.me.setting.activity.ResetPWDActivity;

import app.callbacks.AuthCallbacks;
import mvp.RequiresPresenter;

/**
 * Phone binding by SMS code. With "hasBand" = 1 (a phone is bound already) the bound phone is
 * verified first, and the screen then binds the new one; "isSetPassword" goes on to the password
 * screen once the phone is bound.
 */
@RequiresPresenter(MePresenter.class)
public class BinderPhoneActivity extends BaseMvpActivity<AuthCallbacks, MePresenter> implements AuthCallbacks {
    /** Region of the login screens' default country. */
    private static final int REGION_NO = 966;
    private EditText etPhone;
    private EditText etCode;
    private boolean verifying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binder_phone);
        verifying = getIntent().getIntExtra("hasBand", 0) == 1;
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_smscode);
        findViewById(R.id.btn_get_code).setOnClickListener(v -> {
            if (!TextUtils.isEmpty(phone())) getMvpPresenter().sendSmsCode(phone());
        });
        findViewById(R.id.btn_binder_request).setOnClickListener(v -> {
            String code = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(phone()) || TextUtils.isEmpty(code)) return;
            if (verifying) {
                getMvpPresenter().verifyBoundPhone(REGION_NO, phone(), code);
            } else {
                getMvpPresenter().bindPhone(REGION_NO, phone(), code);
            }
        });
    }

    private String phone() {
        return etPhone.getText().toString().trim();
    }

    /** The bound phone's check: a passed one lets the user bind a new phone. */
    @Override
    public void onPageChanged(int code, boolean passed) {
        if (code == 200 && passed) {
            verifying = false;
            etPhone.setText("");
            etCode.setText("");
        } else {
            toast(getString(R.string.charge_verify_fail));
        }
    }

    @Override
    public void onLoadComplete() {
        if (getIntent().getBooleanExtra("isSetPassword", false)) {
            ResetPWDActivity.launch(this);
        }
        finish();
    }

    @Override
    public void onWarning(String content) {
        toast(content);
    }

    @Override
    public void onShowDialog(String msg) {
        toast(msg);
    }

    @Override
    public void onSmsCodeFailed(String msg) {
        toast(msg);
    }
}
