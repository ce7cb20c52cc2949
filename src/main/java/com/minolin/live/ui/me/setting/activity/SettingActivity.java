/*
 * Runs the settings screen. onCreate binds the views and shows the app version, two click handlers
 * route rows by view id to other screens or actions, and an EventBus subscriber shows an upgrade
 * dialog for version events. The password and phone rows are two-step flows: a request shows a
 * progress dialog and calls the presenter, then the AuthCallbacks methods here dismiss the dialog
 * and open the next screen. bindingPhone, written only in requestBindPhone, tells onRetry and
 * onSuccessMessage which flow is answering. Logout passes the access token to accLogout, then
 * clears room, login and preference state in its onFinish.
 */
package com.minolin.live.ui.me.setting.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.callbacks.AuthCallbacks;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.juxiao.library_ui.widget.AppToolBar;
import com.minolin.core.PreferencesUtils;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.user.VersionsCore;
import com.minolin.core.user.event.VersionEvent;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseMvpActivity;
import com.minolin.live.ui.login.GoogleLoginManager;
import com.minolin.live.ui.me.MePresenter;
import com.minolin.live.ui.me.wallet.activity.BinderPhoneActivity;
import com.minolin.live.ui.me.wallet.activity.SetPasswordActivity;
import com.minolin.live.utils.UserNavigator;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;

import mvp.RequiresPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p> 设置 </p>
 */
@RequiresPresenter(MePresenter.class)
public class SettingActivity extends BaseMvpActivity<AuthCallbacks, MePresenter>
    implements View.OnClickListener, AuthCallbacks {

    @BindView(R.id.toolbar) AppToolBar mAppToolBar;
    @BindView(R.id.version) TextView mVersionTv;
    @BindView(R.id.btnDebug) View btnDebug;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        mAppToolBar.setOnBackBtnListener(v -> onBackClick(v));
        // Shows the local version name and the build string; for example, version name 1.2.0 and
        // build 57 give "V1.2.0 (57)".
        mVersionTv.setText("V" + BasicConfig.getLocalVersionName(getApplicationContext())
            + " (" + StringUtils.getString(R.string.jenkins_build) + ")");


        // The debug button is hidden unconditionally, so the LabActivity case in onClickView runs
        // only if something else makes the button visible.
        btnDebug.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVersionUpdataDialog(VersionEvent event) {
        // Only upgrade-dialog events with a non-null bean whose status is not 1 show the dialog;
        // every other event is ignored.
        if (event.getEvent() == VersionEvent.EVENT_VERSION_UPGRADE_DIALOG) {
            if (event.getCheckUpdataBean() != null
                && event.getCheckUpdataBean().getStatus()
                != 1) {
                // The message uses the update description when it is non-empty and falls back to
                // the general version description otherwise.
                AlertDialog dialog = new AlertDialog.Builder(this, 5).setTitle(
                    getString(R.string.check_new_version)).setMessage((TextUtils.isEmpty(
                    event.getCheckUpdataBean().getUpdateVersionDesc()) ? event.getCheckUpdataBean()
                    .getVersionDesc()
                    : event.getCheckUpdataBean().getUpdateVersionDesc()))
                    .setPositiveButton(getString(R.string.v_217_upgrade),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                String url = event.getCheckUpdataBean().getDownloadUrl();

                                // An empty download URL falls back to a fixed store page, so the
                                // upgrade button still has a target.
                                if (TextUtils.isEmpty(url)) {
                                    url =
                                        "https://play.google.com/store/apps/details?id=com.example.app";
                                }

                                // The URL goes out as an ACTION_VIEW intent, which lets the system
                                // pick a browser or store app to handle it.
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri contentUrl = Uri.parse(url);
                                intent.setData(contentUrl);
                                startActivity(intent);
                            }
                        })
                    .setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                    .create();
                // Touches outside the dialog do not close it, but back still cancels it; the
                // cancel button only dismisses it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(true);
                dialog.show();
            }
        }
    }

    /**
     * 返回
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * Answer to requestPasswordStatus: true opens the forget-password flow, and false opens
     * SetPasswordActivity with false.
     */
    @Override
    public void onRefresh(boolean isVerifyPwd) {
        getDialog().dismissDialog();
        if (isVerifyPwd) {
            UserNavigator.openForgetPassword(this);
        } else {
            SetPasswordActivity.start(this, false);
        }

    }

    private void requestPasswordStatus() {
        getDialog().showProgressDialog(this, getString(R.string.waiting_text));
        getMvpPresenter().checkPassword();
    }

    /**
     * 提醒
     */
    @Override
    public void onTip(String message) {
        getDialog().dismissDialog();
        toast(message);
    }

    @Override
    public void onRetry() {
        // bindingPhone picks the flow. In the phone-binding flow this opens BinderPhoneActivity
        // with hasBand set to 1; otherwise the password check is repeated and the progress dialog
        // stays up.
        if (bindingPhone) {
            getDialog().dismissDialog();

            Intent passwordIntent = new Intent(SettingActivity.this, BinderPhoneActivity.class);
            passwordIntent.putExtra("hasBand", 1);
            startActivity(passwordIntent);

        } else {
            getMvpPresenter().checkPassword();
        }

    }

    @Override
    public void onSuccessMessage(String phone) {
        getDialog().dismissDialog();
        Intent passwordIntent = new Intent(SettingActivity.this, BinderPhoneActivity.class);
        // Outside the phone-binding flow, BinderPhoneActivity also receives isSetPassword set to
        // true.
        if (!bindingPhone) {
            passwordIntent.putExtra("isSetPassword", true);
        }
        startActivity(passwordIntent);
    }

    @Override
    public void onClick(View view) {
        // Dispatches rows by id: rly_help and rly_protocol both open the agreement page, and
        // rly_update opens the same AboutActivity as about_me_ll.
        switch (view.getId()) {
            case R.id.rly_update:
                //检查更新
                Intent update = new Intent(getApplicationContext(), AboutActivity.class);
                startActivity(update);
                break;
            case R.id.rly_check:
                //检查版本
                VersionsCore core = CoreDispatcher.getCore(VersionsCore.class);
                core.checkVersion();
                break;
            case R.id.rly_help:
                //帮助
                UserNavigator.openAgreementPage(this);
                break;
            case R.id.rl_msg_not_disturb:
                //消息免打扰
                MessageNotDisturbActivity.start(this);
                break;
            case R.id.rly_content:
                //意见反馈
                Intent content = new Intent(getApplicationContext(), FeedbackActivity.class);
                startActivity(content);
                break;
            case R.id.rly_protocol:
                //用户协议
                UserNavigator.openAgreementPage(this);
                break;
            case R.id.rly_binder:
                //绑定手机
                requestBindPhone(true);
                break;
            case R.id.rly_contact_us:
                //联系我们
                UserNavigator.openLinksPage(this);
                break;
            default:
                break;
        }
    }

    @OnClick({
        R.id.account_ll, R.id.clear_cache_ll, R.id.about_me_ll, R.id.domain_switch_ll,
        R.id.btn_logout, R.id.user_agreement_service, R.id.user_agreement_private, R.id.btnDebug,
        R.id.rly_password
    }) void onClickView(View view) {
        switch (view.getId()) {
            case R.id.account_ll: // 账号与安全
                Intent accountIntent = new Intent(getApplicationContext(), AccountActivity.class);
                startActivity(accountIntent);
                break;
            case R.id.clear_cache_ll: // 清除缓存
                // WebStorage holds data saved by web pages, and clearCache(true) on a throwaway
                // WebView clears the WebView cache shared by the app, including disk files; the
                // WebView is destroyed right after.
                WebStorage.getInstance().deleteAllData();
                WebView webView = new WebView(this);
                webView.clearCache(true);
                webView.destroy();
                toast(getString(R.string.erase_successfully));
                break;
            case R.id.about_me_ll: // 关于我们
                Intent aboutMeIntent = new Intent(getApplicationContext(), AboutActivity.class);
                startActivity(aboutMeIntent);
                break;
            case R.id.domain_switch_ll: // 域名切换
                Intent domainSwitchIntent = new Intent(this, DomainSwitchActivity.class);
                ActivityUtils.startActivity(domainSwitchIntent);
                break;
            case R.id.btn_logout: // 退出登录
                // The progress dialog is shown before the token check, so the empty-token branch
                // must dismiss it before returning; no local logout happens in that case.
                getDialog().showProgressDialog(this, getString(R.string.coming_out));
                String token =
                    CoreDispatcher.getCore(IAuthCore.class).getCurrentAccount().getAccess_token();
                if (TextUtils.isEmpty(token)) {
                    getDialog().dismissDialog();
                    return;
                }
                CoreDispatcher.getCore(IAuthCore.class)
                    .accLogout(token, new RequestCallback2<SafeJsonObject>() {

                        @Override
                        public void onSuccess(String message, SafeJsonObject data) {

                        }

                        @Override
                        public void onFailure(int code, String msg) {

                        }

                        @Override
                        public void onFinish() {
                            // The local cleanup sits in onFinish, while onSuccess and onFailure
                            // are empty. It leaves any open room, logs out of the auth core and
                            // Google, resets the first-QQ flag, then closes the screen.
                            super.onFinish();
                            if (AvRoomDataManager.get().getRoomInfo() != null) {
                                NIMNetEaseManager.get().exitRoom();
                            }
                            CoreDispatcher.getCore(IAuthCore.class).logout();
                            GoogleLoginManager.INSTANCE.logOut(SettingActivity.this);
                            PreferencesUtils.setFristQQ(true);
                            getDialog().dismissDialog();
                            finish();
                        }
                    });
                break;
            case R.id.rly_password: // 修改密码
                requestPasswordStatus();
                break;
            case R.id.user_agreement_service: // 服务协议
                UserNavigator.openServiceAgreement(this);
                break;
            case R.id.user_agreement_private: // 隐私政策
                UserNavigator.openPrivacyAgreement(this);
                break;
            case R.id.btnDebug:
                Intent labIntent = new Intent(this, LabActivity.class);
                ActivityUtils.startActivity(labIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Only requestBindPhone writes this, and its only call passes true, so once the bind row is
     * tapped the flag stays true for the life of this activity.
     */
    private boolean bindingPhone;

    /**
     * Records which flow started before calling queryPhones, because onRetry and onSuccessMessage
     * read bindingPhone to decide what to do.
     */
    private void requestBindPhone(boolean binding) {
        bindingPhone = binding;
        getDialog().showProgressDialog(this, getString(R.string.waiting_text));
        getMvpPresenter().queryPhones();
    }
}
