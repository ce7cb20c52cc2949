/*
 * Shows a full-screen SVGA sound wave animation around the logged-in user's avatar and closes when
 * the screen is tapped. start passes the animation in the "url" extra. onCreate applies a
 * translucent theme and a full-screen, match-parent window before super.onCreate, then initView
 * loads the cached user's avatar with its VIP decoration and plays the SVGA through SvgaUtils.
 * svgaView is stopped and nulled by whichever comes first, the tap handler or onDestroy, and the
 * null check keeps the other from stopping it again.
 */
package com.minolin.live.ui.me.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.opensource.svgaplayer.SVGAImageView;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.widget.HeadWearImageView;
import com.minolin.live.utils.SvgaUtils;

public class ShowSoundWaveActivity extends BaseActivity {

    private SVGAImageView svgaView;
    private HeadWearImageView avatarView;

    @Override
    public boolean isImmersive() {
        return true;
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, ShowSoundWaveActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is chosen by API level and set before super.onCreate so that the window takes
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTheme(R.style.dialogactivity);
        } else {
            setTheme(R.style.AVRoomTheme_Transparent);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
        // FLAG_FULLSCREEN hides the status bar so the animation covers the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_soundwave);
        initView();
    }

    @Override
    protected void onDestroy() {
        if (svgaView != null) {
            svgaView.stopAnimation(true);
            svgaView = null;
        }
        super.onDestroy();
    }

    private void initView() {
        if (getIntent() == null) {
            return;
        }
        String url = getIntent().getStringExtra("url");
        // The cached login user may be null. The avatar view is then left as the layout defines
        // it.
        UserInfo userInfo = CoreDispatcher.getCore(IUserCore.class).getCacheLoginUserInfo();
        View contentView = findViewById(R.id.root_view);
        svgaView = findViewById(R.id.soundwave_svga);
        avatarView = findViewById(R.id.avatar);
        if (userInfo != null) {
            avatarView.setAvatarWithVip(userInfo.getAvatar(), userInfo.getVipInfo());
        }
        // Nothing in this class listens for the animation's end, so the page stays open until it
        // is tapped or destroyed.
        SvgaUtils.INSTANCE.playAssetWithCallbacks(svgaView, url, false, null, null, true);
        // A tap stops the animation before finishing. Nulling svgaView makes onDestroy skip a
        // second stopAnimation.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (svgaView != null) {
                    svgaView.stopAnimation(true);
                    svgaView = null;
                }
                finish();
            }
        });
    }
}
