/*
 * Plays a one-shot, full-screen VAP video for a user's VIP or SVIP upgrade, with the user's
 * circle-cropped avatar and two captions merged into the video. The static start method packs the
 * user's details into intent extras and raises the isShowing flag. onCreate sizes a transparent
 * window, and initView builds the captions and loads the avatar through Glide. Glide's callback
 * calls playUpgradeAnimation, which picks the video and supplies the image and text to the player
 * by tag. Completion, playback failure, a failed avatar load, a tap on the root view when uid is
 * positive, or a logout event finishes the activity. onDestroy stops the player, clears isShowing
 * and, if SocketioManager's vipUpgradeList is not empty, calls
 * AllServerBannerManager.showVipUpgradeEffect.
 */
package com.minolin.live.ui.me.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nim.uikit.glide.GlideApp;
import com.tencent.qgame.animplayer.AnimConfig;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.inter.IFetchResource;
import com.tencent.qgame.animplayer.mix.Resource;
import com.tencent.qgame.animplayer.util.ScaleType;
import com.minolin.core.auth.AuthEvent;
import com.minolin.core.manager.SocketioManager;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.utils.AnimPlayHelper;
import com.minolin.live.utils.StringResUtil;
import com.minolin.live.utils.UserNavigator;

import kotlin.jvm.functions.Function1;

import java.util.List;

import app.allserver.AllServerBannerManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShowVipUpgradeEffectActivity extends BaseActivity {

    /**
     * Set in initView and nulled in onDestroy; playUpgradeAnimation reads null as "already
     * destroyed" and finishes instead of playing.
     */
    private AnimView animView;
    /**
     * Both levels come from the extras, and any positive svipLevel takes precedence over vipLevel
     * for the captions and for the video choice.
     */
    private int vipLevel;
    private int svipLevel;
    /**
     * True from the moment start is called until onDestroy runs; only those two methods write it,
     * so a launch that bypasses start leaves it false.
     */
    public static boolean isShowing;


    private void initView() {
        if (getIntent() == null) {
            finish();
            return;
        }

        // Missing extras fall back to uid 0 and levels 0; with uid 0 the root-view tap does
        // nothing.
        long uid = getIntent().getLongExtra("uid", 0);
        String nick = getIntent().getStringExtra("nick");
        String avatar = getIntent().getStringExtra("avatar");
        vipLevel = getIntent().getIntExtra("vipLevel", 0);
        svipLevel = getIntent().getIntExtra("svipLevel", 0);

        // A null nick becomes empty, and a nick longer than eight characters is cut to eight plus
        // an ellipsis, e.g. "ABCDEFGHIJ" becomes "ABCDEFGH...".
        if (nick == null) {
            nick = "";
        }
        if (nick.length() > 8) {
            nick = nick.substring(0, 8) + "...";
        }

        // Only non-SVIP upgrades wrap the nick in the vip_upgrade_tips_1 template; for SVIP the
        // first caption is the bare, possibly truncated, nick.
        if (svipLevel <= 0) {
            nick = StringResUtil.getFormattedString(R.string.vip_upgrade_tips_1, nick);
        }

        String vip = "";
        // The second caption fills unlocked_svip with the bare SVIP number, or fills
        // vip_upgrade_tips_2 with "VIP" plus the level, e.g. vipLevel 8 gives "VIP8".
        if (svipLevel > 0) {
            vip = svipLevel + "";
            vip = StringResUtil.getFormattedString(R.string.unlocked_svip, vip);
        } else {
            vip = "VIP" + vipLevel + "";
            vip = StringResUtil.getFormattedString(R.string.vip_upgrade_tips_2, vip);
        }

        animView = findViewById(R.id.mp4_effect);
        // A single loop, so onVideoComplete fires after one play and closes the screen.
        animView.setLoop(1);
        animView.setScaleType(ScaleType.CENTER_CROP);

        // Effectively final copies so the anonymous Glide target can capture them.
        String finalNick = nick;
        String finalVip = vip;
        // Loading with the application context ties the request to the application, not to this
        // activity, so the callback can arrive after onDestroy; the null animView check in
        // playUpgradeAnimation handles that case.
        GlideApp.with(BasicConfig.INSTANCE.getAppContext())
                .asBitmap()
                .load(avatar)
                .apply(RequestOptions.circleCropTransform())
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        playUpgradeAnimation(resource, finalNick, finalVip);
                    }


                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // Without an avatar nothing is played and the screen closes at once.
                        super.onLoadFailed(errorDrawable);
                        finish();
                    }
                });

        findViewById(R.id.root_view).setOnClickListener(v -> openUserCard(uid, v));
    }

    private void openUserCard(long uid, View view) {
        // Taps are ignored unless a positive uid was passed; otherwise the profile opens and this
        // effect screen closes.
        if (uid > 0) {
            UserNavigator.openUserInfo(this, uid);
            finish();
        }
    }

    private void playUpgradeAnimation(Bitmap bitmap, String tip1, String tip2) {
        // Local copy so the null check and every later call use the same reference.
        AnimView animView = this.animView;
        if (animView == null) {
            finish();
            return;
        }

        // The asset is chosen by priority: svipLevel 7, then svipLevel 6, then vipLevel 8 or 9,
        // and any other combination falls back to the vip9 video. For example, svipLevel 6 with
        // vipLevel 9 plays svip6_upgrade.mp4, and svipLevel 5 with vipLevel 8 plays
        // vip8_upgrade.mp4.
        String path = "vap/vip9_upgrade.mp4";
        if (svipLevel == 7) {
            path = "vap/svip7_upgrade.mp4";
        } else if (svipLevel == 6) {
            path = "vap/svip6_upgrade.mp4";
        } else if (vipLevel == 8) {
            path = "vap/vip8_upgrade.mp4";
        } else if (vipLevel == 9) {
            path = "vap/vip9_upgrade.mp4";
        }

        AnimPlayHelper.playFromAssets(this, animView, path);
        animView.setAnimListener(new IAnimListener() {

            @Override
            public boolean onVideoConfigReady(AnimConfig animConfig) {
                // Returns true to accept the video config unchanged.
                return true;
            }


            @Override
            public void onVideoStart() {
            }


            @Override
            public void onVideoRender(int i, AnimConfig animConfig) {
            }


            @Override
            public void onVideoComplete() {
                // Closes the activity after the single loop; onFailed below does the same when
                // playback fails.
                finish();
            }


            @Override
            public void onVideoDestroy() {
            }


            @Override
            public void onFailed(int i, String s) {
                finish();
            }
        });
        // Supplies the dynamic elements the video asks for by tag: the avatar bitmap for tx1, tip1
        // for t1 and tip2 for t2. Any other tag receives null.
        animView.setFetchResource(new IFetchResource() {

            @Override
            public void fetchImage(Resource resource, Function1 callback) {
                if ("tx1".equals(resource.getTag())) {
                    callback.invoke(bitmap);
                } else {
                    callback.invoke(null);
                }
            }


            @Override
            public void fetchText(Resource resource, Function1 callback) {
                String tag = resource.getTag();
                if ("t1".equals(tag)) {
                    callback.invoke(tip1);

                } else if ("t2".equals(tag)) {
                    callback.invoke(tip2);

                } else {
                    callback.invoke(null);
                }
            }


            @Override
            public void releaseResource(List<Resource> list) {
            }
        });


    }

    public static void start(Context context, long uId, String userName,
                             String avatar, int vipLevel, int svipLevel) {
        // Set before the activity exists, so callers see the effect as showing immediately.
        // FLAG_ACTIVITY_NEW_TASK lets this be called with a non-Activity context.
        isShowing = true;

        Intent intent = new Intent(context, ShowVipUpgradeEffectActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("uid", uId);
        intent.putExtra("nick", userName);
        intent.putExtra("avatar", avatar);
        intent.putExtra("vipLevel", vipLevel);
        intent.putExtra("svipLevel", svipLevel);

        context.startActivity(intent);
    }

    /**
     * Swallows the back key, so the effect closes only through the paths that call finish.
     */
    @Override
    public void onBackPressed() {
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate to apply: Android Q and later use
        // dialogactivity, older versions the transparent room theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTheme(R.style.dialogactivity);
        } else {
            setTheme(R.style.AVRoomTheme_Transparent);
        }

        // requestWindowFeature must come before setContentView; the window is stretched to full
        // size with zero dim, so the video covers the screen without darkening what is behind it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0f;
        getWindow().setAttributes(params);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_vip_upgrade_effect);

        initView();
    }

    @Override
    protected void onDestroy() {
        // Stops playback and detaches the listener so a late completion or failure callback cannot
        // call finish again. Nulling animView also makes a late Glide callback bail out.
        if (animView != null) {
            animView.stopPlay();
            animView.setAnimListener(null);
            animView = null;
        }

        // Cleared before the banner manager is called, so any check of isShowing during that call
        // sees no effect on screen.
        isShowing = false;

        if (SocketioManager.get().vipUpgradeList.size() > 0) {
            AllServerBannerManager.getInstance().showVipUpgradeEffect(this);
        }

        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(AuthEvent event) {
        // The shared vipUpgradeList is emptied before finishing, so onDestroy finds it empty and
        // makes no banner call.
        if (event.getEvent() == AuthEvent.EVENT_LOGOUT) {
            SocketioManager.get().vipUpgradeList.clear();
            finish();
        }
    }
}
