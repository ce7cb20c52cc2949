/*
 * Runs the account deletion flow. The delete button opens a confirm/cancel dialog. Confirming
 * reads the current account's access token and sends it to IAuthCore.accLogout. The callback's
 * onFinish then dismisses the dialog managed by getDialog(). The toolbar's back button simply
 * finishes the activity.
 */
package com.minolin.live.ui.me.setting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.juxiao.library_ui.widget.AppToolBar;
import com.minolin.core.auth.IAuthCore;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.common.widget.dialog.CommonDialog;

/**
 * 注销APP账号流程
 */
public class DeleteAccountActivity extends BaseActivity {

    private Button deleteButton;
    AppToolBar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_account);
        initViews();
    }
    private void initViews() {
        deleteButton = (Button) findViewById(R.id.del_btn);
        toolbar = (AppToolBar) findViewById(R.id.toolbar);
        toolbar.setOnBackBtnListener(view -> onBackClicked(view));

        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Title, message and button labels all come from string resources; only onOk
                // starts any work.
                getDialog().showOkCancelDialog(getString(R.string.advice), getString(R.string.delete_account_tips1), getString(R.string.confirm), getString(R.string.cancel), new CommonDialog.DialogListener() {
                    @Override
                    public void onOk() {
                        String token = CoreManager.getCore(IAuthCore.class).getCurrentAccount().getAccess_token();
                        // With an empty or null token, no request is sent, nothing is shown, and
                        // the screen stays open.
                        if (!TextUtils.isEmpty(token)) {
                            CoreManager.getCore(IAuthCore.class).accLogout(token, new RequestCallback2<SafeJsonObject>() {
                                // Success logs out and closes the screen; failure shows the error.
                                @Override
                                public void onSuccess(String message, SafeJsonObject response) {
                                    // Local logout comes only after the request has succeeded with
                                    // the token.
                                    CoreManager.getCore(IAuthCore.class).logout();
                                    DeleteAccountActivity.this.finish();
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    // The failure message is shown as received, and the activity
                                    // stays open so the user can try again.
                                    Toast.makeText(DeleteAccountActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onFinish() {
                                    // The parent's onFinish runs before the dialog is dismissed.
                                    super.onFinish();
                                    // Dismissing here covers both outcomes, whichever of onSuccess
                                    // or onFailure ran.
                                    DeleteAccountActivity.this.getDialog().dismissDialog();
                                }
                            });
                        }
                    }

                    // Cancelling sends no request and leaves the account unchanged.
                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
    }

    private void onBackClicked(View view) {
        finish();
    }
}
