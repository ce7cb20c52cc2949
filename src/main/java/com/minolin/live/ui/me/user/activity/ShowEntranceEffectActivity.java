/*
 * Plays an entrance effect full screen over a transparent window, using one of three renderers
 * chosen by launch extras: an MP4 AnimView, an SVGA player, or a plain layout of avatar, effect
 * image and name that slides across the screen. start packs the extras and onCreate sets up the
 * window. initFromIntent then reads the extras and, once the logged-in user's avatar has loaded or
 * failed, showEffect fills in the avatar and shortened nickname and starts playback. In play-once
 * mode the end of playback closes the activity; a tap on the root view, or onDestroy, goes through
 * release to stop whichever player was started.
 */
package com.minolin.live.ui.me.user.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nim.uikit.glide.GlideApp;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGASoundManager;
import com.tencent.qgame.animplayer.AnimConfig;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.inter.IFetchResource;
import com.tencent.qgame.animplayer.mix.Resource;
import com.tencent.qgame.animplayer.util.ScaleType;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.utils.AnimPlayHelper;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.StringResUtil;
import com.minolin.live.utils.SvgaUtils;

import com.minolin.framework.util.util.ScreenUtils;

import kotlin.jvm.functions.Function1;

import java.util.List;

import kotlin.Unit;

/**
 * 进场特效 全屏展示
 */
public class ShowEntranceEffectActivity extends BaseActivity {

    /**
     * isMp4 is checked before isSvga, so it wins when both are set; with neither set the sliding
     * layout is used.
     */
    private boolean isMp4;
    private boolean isSvga;
    /**
     * Read only by the SVGA branch.
     */
    private boolean fitCenter;
    /**
     * Package-visible so EffectCallback can read it. True plays each renderer once and finishes at
     * the end. False loops MP4 and SVGA Integer.MAX_VALUE times and leaves the slid layout on
     * screen until a tap.
     */
    boolean playOnce;

    private AnimView mp4View;
    private SVGAImageView svgaView;

    /**
     * Built on the first slide and reused after that; release cancels it and clears the field.
     */
    private ObjectAnimator animator;
    /**
     * When true, negating the screen width mirrors the slide so the view enters from the left.
     */
    private boolean reverse;
    /**
     * Nicknames longer than this many characters are cut and given a trailing ellipsis.
     */
    private int maxNameLength = 8;
    private String url;

    private void initFromIntent() {
        // Without an intent nothing is read or played, and no tap handler is installed.
        if (getIntent() == null) return;
        url = getIntent().getStringExtra("url");
        isMp4 = getIntent().getBooleanExtra("isMp4", false);
        isSvga = getIntent().getBooleanExtra("isSvga", false);
        fitCenter = getIntent().getBooleanExtra("fitCenter", false);
        playOnce = getIntent().getBooleanExtra("playOnce", false);

        View rootView = findViewById(R.id.root_view);
        UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        // Without a cached user or avatar the effect plays at once, with no avatar and an empty
        // name. Otherwise it waits for the avatar bitmap to load, or to fail.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getAvatar())) {
            showEffect(null, "");
        } else {
            loadAvatar(userInfo.getAvatar(), userInfo.getNick());
        }

        // A tap stops playback before finishing, so no player keeps running while the activity
        // closes. Because release nulls each field, the second release in onDestroy then finds
        // nothing to do.
        rootView.setOnClickListener(v -> {
            release();
            finish();
        });
    }

    private void loadAvatar(String avatar, String nickName) {
        // The avatar is circle-cropped before it reaches showEffect, so every branch receives an
        // already round bitmap (or null when it does not load).
        GlideApp.with(BasicConfig.INSTANCE.getAppContext())
                .asBitmap()
                .load(avatar)
                .apply(RequestOptions.circleCropTransform())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        showEffect(resource, nickName);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // An avatar that does not load plays the effect without it.
                        showEffect(null, nickName);
                    }
                });
    }

    private void showEffect(Bitmap avatarBitmap, String nickname) {
        // Example: "abcdefghij" becomes "abcdefgh..." while an eight-character name is kept
        // unchanged.
        String nickName = nickname != null && nickname.length() > maxNameLength ?
                nickname.substring(0, maxNameLength) + "..." : String.valueOf(nickname);
        if (isMp4) {
            mp4View = findViewById(R.id.mp4_effect);
            mp4View.setVisibility(View.VISIBLE);
            // One loop in play-once mode; otherwise Integer.MAX_VALUE loops keep it running until
            // the screen is closed.
            mp4View.setLoop(playOnce ? 1 : Integer.MAX_VALUE);
            mp4View.setScaleType(ScaleType.FIT_CENTER);
            // Only completion is acted on here; the other callbacks are left empty.
            mp4View.setAnimListener(new IAnimListener() {
                @Override
                public boolean onVideoConfigReady(AnimConfig animConfig) {
                    return true;
                }

                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoRender(int frameIndex, AnimConfig config) {

                }

                @Override
                public void onVideoComplete() {
                    if (playOnce) {
                        finish();
                    }
                }

                @Override
                public void onVideoDestroy() {

                }

                @Override
                public void onFailed(int errorType, String errorMsg) {

                }
            });
            AnimPlayHelper.playUrl(this, mp4View, url);
            // The fetcher is installed only when the avatar loaded, so without an avatar this code
            // fills neither the avatar slot nor the "t1" name text.
            if (avatarBitmap != null) {
                mp4View.setFetchResource(new IFetchResource() {
                    @Override
                    public void fetchImage(Resource resource, Function1 result) {
                        // Slots are matched by tag: "tx1" receives the round avatar, and any other
                        // image tag gets null.
                        String tag = resource.getTag();
                        if ("tx1".equals(tag)) {
                            result.invoke(avatarBitmap);
                            return;
                        }
                        result.invoke(null);
                    }

                    @Override
                    public void fetchText(Resource resource, Function1 result) {
                        // "t1" receives the shortened name, a space and the R.string.joined text;
                        // any other text tag gets null.
                        String tag = resource.getTag();
                        if ("t1".equals(tag)) {
                            result.invoke(nickName + " " + StringResUtil.getRawString(R.string.joined));
                            return;
                        }
                        result.invoke(null);
                    }

                    @Override
                    public void releaseResource(List<Resource> resourceList) {

                    }
                });
            }
        } else if (isSvga) {
            svgaView = findViewById(R.id.svga_effect);
            svgaView.setVisibility(View.VISIBLE);
            // FIT_CENTER scales the animation to fit the view; CENTER draws it unscaled in the
            // middle.
            if (fitCenter) {
                svgaView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                svgaView.setScaleType(ImageView.ScaleType.CENTER);
            }
            // Clearing the canvas on stop and on detach keeps the last frame from staying on
            // screen.
            svgaView.setClearsAfterStop(true);
            svgaView.setClearsAfterDetached(true);
            svgaView.setLoops(playOnce ? 1 : Integer.MAX_VALUE);
            // Sound is set up before playback starts; release is where it is torn down.
            SVGASoundManager.INSTANCE.init();
            // Loading is asynchronous. When the entity is ready, the lambda passes it to
            // buildSvgaDrawable, which attaches the avatar and name and starts the animation.
            SvgaUtils.INSTANCE.playAssetWithCallbacks(svgaView, url, false, null, videoItem -> buildSvgaDrawable(avatarBitmap, nickName, videoItem), true);
        } else {
            View cl_effect_view = findViewById(R.id.cl_effect_view);
            cl_effect_view.setVisibility(View.VISIBLE);
            //头像
            if (avatarBitmap != null) {
                ImageView iv_avatar = findViewById(R.id.iv_avatar);
                iv_avatar.setImageBitmap(avatarBitmap);
            }
            //动效
            ImageView iv_effect = findViewById(R.id.iv_effect);
            ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), url, iv_effect);

            //昵称
            TextView tv_user_name = findViewById(R.id.tv_user_name);
            tv_user_name.setText(nickName);

            //移动
            if (animator == null) {
                // Index 0 of the returned size is used as the screen width.
                int screenWidth = ScreenUtils.getScreenSize(BasicConfig.INSTANCE.getAppContext(), false)[0];
                if (reverse) {
                    screenWidth = -screenWidth;
                }
                // translationX runs from +W to -W, where W is the screen width, so the position is
                // W - 2W·f for an animated fraction f.
                animator = ObjectAnimator.ofFloat(cl_effect_view, "translationX", screenWidth, -screenWidth);
                // Piecewise speed over 4000 ms. Up to 0.16 (640 ms) the fraction rises fast, to
                // 0.48, which puts the view about 0.04 W right of its place. Until 0.95 (3800 ms)
                // it creeps to 0.5274, holding near the centre. In the last 200 ms it speeds up,
                // reaching about 0.66, roughly -0.32 W.
                animator.setInterpolator(input -> {

                    float result;

                    if (input < 0.16f) {
                        result = 3 * input;
                    } else if (input < 0.95f) {
                        result = 0.48f + (input - 0.16f) * 0.06F;
                    } else {
                        result = 0.5274f + (input - 0.95f) * 2.65F;
                    }
                    return result;

                });
                animator.setDuration(4000);

            }
            // Clearing first keeps a single end listener when the cached animator is started
            // again.
            animator.removeAllListeners();
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Without playOnce the layout stays where the slide left it, and the screen
                    // waits for a tap.
                    if (playOnce) {
                        cl_effect_view.setVisibility(View.GONE);
                        finish();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();
        }
    }

    /**
     * Runs from the SVGA load callback, after showEffect has already set svgaView. It fills the
     * "tx1" image slot only when an avatar exists, while the "t1" text slot is always filled.
     */
    private Unit buildSvgaDrawable(Bitmap head, String nickName, SVGAVideoEntity videoItem) {
        com.opensource.svgaplayer.SVGADynamicEntity dynamicItem = new com.opensource.svgaplayer.SVGADynamicEntity();
        if (head != null) dynamicItem.setDynamicImage(head, "tx1");
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        // TextPaint sizes are in pixels, so 28 does not scale with screen density.
        textPaint.setTextSize(28);
        // Integer.MAX_VALUE as the layout width means the name line never wraps.
        StaticLayout staticLayout = new StaticLayout(nickName + " " + StringResUtil.getRawString(R.string.joined),
                textPaint,
                Integer.MAX_VALUE,
                Layout.Alignment.ALIGN_CENTER,
                1f,
                0f,
                false);
        dynamicItem.setDynamicText(staticLayout, "t1");
        com.opensource.svgaplayer.SVGADrawable drawable = new com.opensource.svgaplayer.SVGADrawable(videoItem, dynamicItem);
        svgaView.setImageDrawable(drawable);
        svgaView.startAnimation();
        // The callback goes on after startAnimation; EffectCallback ends the activity after the
        // run when playOnce is set.
        svgaView.setCallback(new EffectCallback(this));
        // Returns null as the Unit value of the Kotlin callback.
        return null;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    /**
     * Each player is stopped, detached from its listener and nulled. A repeat call, such as a tap
     * followed by onDestroy, therefore skips every block.
     */
    private void release() {
        if (mp4View != null) {
            mp4View.stopPlay();
            mp4View.setAnimListener(null);
            mp4View = null;
        }
        if (svgaView != null) {
            // Pairs with the SVGASoundManager init done before SVGA playback.
            SVGASoundManager.INSTANCE.release();
            svgaView.stopAnimation(true);
            svgaView.setCallback(null);
            svgaView = null;
        }
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    public static void start(Context context, String url, boolean isMp4, boolean isSvga, boolean fitCenter, boolean playOnce) {
        Intent intent = new Intent(context, ShowEntranceEffectActivity.class);
        // NEW_TASK lets callers start this screen from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("isMp4", isMp4);
        intent.putExtra("isSvga", isSvga);
        intent.putExtra("fitCenter", fitCenter);
        intent.putExtra("playOnce", playOnce);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is chosen by API level and must be set before super.onCreate, so the window
        // and the layout are built with it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTheme(R.style.dialogactivity);
        } else {
            setTheme(R.style.AVRoomTheme_Transparent);
        }
        // requestWindowFeature has to run before setContentView, which is why all window setup
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // A dimAmount of 0 keeps whatever is behind the transparent window undimmed.
        params.dimAmount = 0f;
        getWindow().setAttributes(params);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_entrance_effect);
        initFromIntent();
    }

    @Override
    protected void onDestroy() {
        // Covers closes that skip the tap handler, such as a play-once finish or the system ending
        // the activity.
        release();
        super.onDestroy();
    }
}
