/*
 * Shows the about screen: a localized label followed by the app's version name, and a toolbar
 * whose back button finishes the activity. After the views are found, it asks MePresenter to load
 * customer service details. Those details come back through the AuthCallbacks onUpdate method.
 */
package com.minolin.live.ui.me.setting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.juxiao.library_ui.widget.AppToolBar;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseMvpActivity;
import com.minolin.live.ui.me.MePresenter;

import app.callbacks.AuthCallbacks;
import mvp.RequiresPresenter;

/**
 * 关于页面
 */
@RequiresPresenter(MePresenter.class)
public class AboutActivity extends BaseMvpActivity<AuthCallbacks, MePresenter> implements AuthCallbacks {

    TextView versionText;
    TextView sloganText;
    AppToolBar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // initViews must run first, because initData writes into versionText.
        initViews();
        initData();
    }

    private void initViews() {
        versionText = (TextView) findViewById(R.id.versions);
        sloganText = (TextView) findViewById(R.id.about_slogan);
        toolbar = (AppToolBar) findViewById(R.id.toolbar);
        toolbar.setOnBackBtnListener(view -> onBackClicked(view));
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void initData() {
        // The label resource and the version name from BasicConfig are joined with a single space.
        versionText.setText(getResources().getString(R.string.about_version_name) + " " +
                BasicConfig.getLocalVersionName(getApplicationContext()));
        getMvpPresenter().loadCustomerService();
    }

    @Override
    public void onUpdate(String wechat, String publicCode) {
        TextUtils.isEmpty(wechat);
    }


}
