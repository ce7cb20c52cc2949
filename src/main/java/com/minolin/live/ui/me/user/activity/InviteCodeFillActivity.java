/*
 * Lets the user enter an invite code. The toolbar's right button opens an OK/Cancel dialog, and
 * its confirm, through ConfirmCallback, calls submitInviteCode. That method rejects empty input,
 * shows a progress dialog, stores the code and sends it with AuthModel.updateUserInfo. On success
 * the code is returned to the caller as the "inviteCode" extra with RESULT_OK; on failure the
 * progress dialog is dismissed and a toast shows the message.
 */
package com.minolin.live.ui.me.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.juxiao.library_ui.widget.AppToolBar;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SingleToast;
import com.minolin.framework.util.util.StringUtils;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;

import app.auth.AuthModel;

public class InviteCodeFillActivity extends BaseActivity {

    private AppToolBar toolbar;
    private EditText contentEdit;
    /**
     * Holds the code being submitted so the response callback can return exactly what was sent.
     */
    private String inviteCode = "";

    /**
     * Static accessor that the anonymous response callback uses to read inviteCode when building
     * the result intent.
     */
    static String getInviteCode(InviteCodeFillActivity activity) {
        return activity.inviteCode;
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onSaveClick(View v) {
        // The dialog warns that the code cannot be changed once filled in; only its confirm button
        // leads to submission.
        getDialog().showOkCancelDialog("邀请码填写后不可更改，是否确认填写", "确定并填写", "再考虑下", true, new ConfirmCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_code_fill);

        toolbar = findViewById(R.id.toolbar);
        contentEdit = findViewById(R.id.et_content);

        toolbar.setOnBackBtnListener(v -> onBackClick(v));
        toolbar.setOnRightBtnClickListener(v -> onSaveClick(v));
    }

    public void submitInviteCode() {
        // Empty input is rejected before the progress dialog opens, so no dialog is left showing
        // on this path.
        if (contentEdit.getText() == null || StringUtils.isEmpty(contentEdit.getText().toString())) {
            SingleToast.showLong("邀请码不能为空哦！");
            return;
        }

        getDialog().showProgressDialog(this, "正在保存...");

        inviteCode = contentEdit.getText().toString();

        IUserCore userCore = CoreDispatcher.getCore(IUserCore.class);
        // Without a cached logged-in user the progress dialog is closed and nothing is sent, with
        // no message to the user.
        if (userCore.getCacheLoginUserInfo() == null) {
            getDialog().dismissDialog();
            return;
        }

        AuthModel authModel = new AuthModel();
        authModel.updateUserInfo(inviteCode, new RxNetClient.ResponseCallback<ServiceResult<UserInfo>>() {
            @Override
            public void onResponse(ServiceResult result) {
                // The result is set before finish so the calling activity receives the code in its
                // result callback.
                if (result != null && result.isSuccess()) {
                    Intent intent = new Intent();
                    intent.putExtra("inviteCode", getInviteCode(InviteCodeFillActivity.this));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    getDialog().dismissDialog();
                    // A null result falls back to a fixed error text, since there is no message to
                    // read from it.
                    toast(result == null ? "数据异常" : result.getMessage());
                }
            }

            @Override
            public void onError(Exception e) {
                getDialog().dismissDialog();
                toast(e.getMessage());
            }
        });
    }
}
