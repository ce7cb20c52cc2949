/*
 * Shows a full-screen explanation page with the logged-in user's VIP icon, taken from the cached
 * login user info. Tapping anywhere on the root view closes it, and tapping tv_vip opens the VIP
 * home route through JumpUtils before closing.
 */
package com.minolin.live.ui.me.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.utils.VipResourceUtils;
import com.minolin.live.utils.JumpUtils;

public class SyncProfilePageExplainActivity extends BaseActivity {

    private void initView() {
        // With no intent the layout still shows, but no icon is set and no click handlers are
        // attached.
        if (getIntent() == null) {
            return;
        }

        View rootView = findViewById(R.id.root_view);

        ImageView ivVip = findViewById(R.id.iv_vip);
        TextView tvVip = (TextView) findViewById(R.id.tv_vip);


        // On Android Q and earlier, bottom padding equal to the navigation bar height keeps
        // content above the bar; later versions get no extra padding.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            rootView.setPadding(0, 0, 0, ScreenUtils.getNavigationBarHeight(this));
        }

        // The icon stays as laid out when there is no cached user or no VIP info; otherwise
        // VipResourceUtils maps the current VIP level to a drawable.
        UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        if (userInfo != null && userInfo.getVipInfo() != null) {
            ivVip.setImageResource(VipResourceUtils.getIconVipRes(userInfo.getVipInfo().getVipLevel()));
        }

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvVip.setOnClickListener(v -> openVipHome(v));
    }

    private void openVipHome(View view) {
        // Passes the route with defaultIndex=4 to JumpUtils, then finishes so returning from the
        // VIP page does not land back here.
        JumpUtils.jumpByUrl(this, "user/vipHome?defaultIndex=4");
        finish();
    }

    public static void start(Context context) {
        // FLAG_ACTIVITY_NEW_TASK allows launching from a non-Activity context.
        Intent intent = new Intent(context, SyncProfilePageExplainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Window setup runs before super.onCreate and setContentView, as requestWindowFeature
        // requires. Unlike the upgrade effect, the dim amount is not changed here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_profilepage_explain);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean useImmersiveMode() {
        return true;
    }
}
