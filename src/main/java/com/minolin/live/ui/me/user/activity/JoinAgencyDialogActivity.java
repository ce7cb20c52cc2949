/*
 * Full-screen confirm popup for joining an agency. start passes the agency id as the "unionId"
 * extra, and onCreate reads it (0 when absent) before initView wires the two buttons. Confirm
 * calls IUserCore.agreeJoinAgency with that id and closes at once without waiting for any outcome;
 * cancel just closes.
 */
package com.minolin.live.ui.me.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.minolin.core.user.IUserCore;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;

public class JoinAgencyDialogActivity extends BaseActivity {

    /**
     * Set once in onCreate from the intent; it stays 0 if the extra is missing.
     */
    private long unionId;

    private void onCancelClick(View v) {
        finish();
    }

    private void onConfirmClick(View v) {
        IUserCore userCore = CoreDispatcher.getCore(IUserCore.class);
        // The call is made with whatever id was read, including 0, and the page finishes right
        // after it.
        userCore.agreeJoinAgency(unionId);

        // 关闭当前页面
        finish();
    }

    public static void start(Activity activity, long unionId) {
        Intent intent = new Intent(activity, JoinAgencyDialogActivity.class);
        intent.putExtra("unionId", unionId);
        activity.startActivity(intent);
    }

    /**
     * Must run after setContentView, since both buttons are looked up in the inflated layout.
     */
    protected void initView() {
        findViewById(R.id.tv_cancel).setOnClickListener(v -> onCancelClick(v));
        findViewById(R.id.tv_confirm).setOnClickListener(v -> onConfirmClick(v));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The window feature and flags are set before super.onCreate and setContentView, the order
        // Android requires for requestWindowFeature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_join_agency_dialog);

        // 接收传递过来的数据信息
        unionId = getIntent().getLongExtra("unionId", 0);

        initView();
    }
}
