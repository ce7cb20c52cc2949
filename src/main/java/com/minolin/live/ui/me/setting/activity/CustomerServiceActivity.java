/*
 * Shows the customer service WeChat ID and public account code, and copies either one to the
 * clipboard when its text is tapped. initViews starts the load through MePresenter. onUpdate later
 * fills both text views with the values the presenter delivers.
 */
package com.minolin.live.ui.me.setting.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.minolin.live.R;
import com.minolin.live.base.activity.BaseMvpActivity;
import com.minolin.live.ui.me.MePresenter;

import app.callbacks.AuthCallbacks;
import mvp.RequiresPresenter;

/**
 * 客服信息页面
 */
@RequiresPresenter(MePresenter.class)
public class CustomerServiceActivity extends BaseMvpActivity<AuthCallbacks, MePresenter> implements AuthCallbacks, View.OnClickListener {

    private TextView publicCodeText;
    private TextView wechatText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customerservice);
        initViews();
    }

    private void initViews() {
        publicCodeText = (TextView) findViewById(R.id.tv_public);
        wechatText = (TextView) findViewById(R.id.tv_wechat);
        publicCodeText.setOnClickListener(this);
        wechatText.setOnClickListener(this);
        // The load is requested only after both text views are assigned, because onUpdate writes
        // straight into them.
        getMvpPresenter().loadCustomerService();
    }

    @Override
    public void onUpdate(String wechat, String publicCode) {
        // Each value replaces whatever text the layout showed before the load.
        publicCodeText.setText(publicCode);
        wechatText.setText(wechat);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_public:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The copy takes the text currently on screen, so a tap before onUpdate arrives
                // copies the layout's initial text.
                cmb.setPrimaryClip(ClipData.newPlainText("publiccode", publicCodeText.getText().toString()));
                toast("公众号已复制到剪贴板");
                break;
            case R.id.tv_wechat:
                ClipboardManager cmb1 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label differs per field, but the visible result is the same: plain text
                // on the clipboard plus a toast.
                cmb1.setPrimaryClip(ClipData.newPlainText("wechat", wechatText.getText().toString()));
                toast("微信号已复制到剪贴板");
                break;
        }
    }
}
