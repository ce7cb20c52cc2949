/*
 * Account settings screen with two tappable rows. The binding row shows a progress dialog and asks
 * MePresenter to query the account's phones. The presenter answers through AuthCallbacks: onRetry
 * opens BinderPhoneActivity with the extra "hasBand" set to 1, and onSuccessMessage opens it
 * without that extra. Both callbacks first dismiss the progress dialog. The other row opens
 * DeleteAccountActivity.
 */
package com.minolin.live.ui.me.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.juxiao.library_ui.widget.AppToolBar;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseMvpActivity;
import com.minolin.live.ui.me.MePresenter;
import com.minolin.live.ui.me.wallet.activity.BinderPhoneActivity;

import app.callbacks.AuthCallbacks;
import mvp.RequiresPresenter;

@RequiresPresenter(MePresenter.class)
public class AccountActivity extends BaseMvpActivity<AuthCallbacks, MePresenter> implements AuthCallbacks, View.OnClickListener {

    private View bindingLayout;
    private View deleteAccountLayout;
    AppToolBar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account);

        initViews();
    }

    private void initViews() {
        bindingLayout = findViewById(R.id.binding_ll);
        deleteAccountLayout = findViewById(R.id.del_account_ll);
        toolbar = (AppToolBar) findViewById(R.id.toolbar);
        toolbar.setOnBackBtnListener(view -> onBackClicked(view));

        bindingLayout.setOnClickListener(this);
        deleteAccountLayout.setOnClickListener(this);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void requestUnbindPhone() {
        // 判断是否绑定过手机号
        getDialog().showProgressDialog(this, getString(R.string.waiting_text));
        // The progress dialog stays visible until onRetry or onSuccessMessage dismisses it.
        getMvpPresenter().queryPhones();
    }

    @Override
    public void onRetry() {
        getDialog().dismissDialog();

        Intent intent = new Intent(this, BinderPhoneActivity.class);
        // This extra is the only difference between the two ways BinderPhoneActivity is launched
        // from this screen.
        intent.putExtra("hasBand",1);
        startActivity(intent);
    }

    @Override
    public void onSuccessMessage(String message) {
        getDialog().dismissDialog();
        Intent intent = new Intent(this, BinderPhoneActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The activity is the click listener for both rows, so the view id decides which flow
        // runs.
        int i = v.getId();
        if (i == R.id.binding_ll) {
            requestUnbindPhone();
        } else if (i == R.id.del_account_ll) {
            Intent i1 = new Intent(getApplicationContext(), DeleteAccountActivity.class);
            startActivity(i1);

        }
    }
}
