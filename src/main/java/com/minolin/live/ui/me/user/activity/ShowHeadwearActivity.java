/*
 * Shows the logged-in user's avatar full screen wearing the headwear animation named by the "url"
 * extra. start writes the extra, and onCreate sets up a transparent fullscreen window before
 * applyHeadwear runs. applyHeadwear passes the URL, and the cached user's avatar and VIP info, to
 * a HeadWearImageView; a tap anywhere closes the screen.
 */
package com.minolin.live.ui.me.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.widget.HeadWearImageView;

/**
 * 头饰 全屏展示
 */
public class ShowHeadwearActivity extends BaseActivity {

    private HeadWearImageView headwearView;

    private void applyHeadwear() {
        // Without an intent nothing is shown and no tap handler is installed.
        if (getIntent() == null) {
            return;
        }
        String svgaUrl = getIntent().getStringExtra("url");
        UserInfo cacheLoginUserInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        View rootView = findViewById(R.id.root_view);
        headwearView = findViewById(R.id.avatar);
        headwearView.setSvgaHeadwear(svgaUrl);
        // With no cached user, the avatar and VIP info are never set, and only the headwear is
        // applied.
        if (cacheLoginUserInfo != null) {
            headwearView.setAvatarWithVip(cacheLoginUserInfo.getAvatar(), cacheLoginUserInfo.getVipInfo());
        }
        rootView.setOnClickListener(v -> {
            finish();
        });
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, ShowHeadwearActivity.class);
        // NEW_TASK lets callers start this screen from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }


    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and window setup precede super.onCreate and setContentView, because the theme and
        // requestWindowFeature must be in place before the content is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTheme(R.style.dialogactivity);
        } else {
            setTheme(R.style.AVRoomTheme_Transparent);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_FULLSCREEN hides the status bar so the view fills the whole display.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        getWindow().setAttributes(params);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_headwear);
        applyHeadwear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
