/*
 * Plays a floating-screen effect full screen, picking the renderer from the resourceType extra: 2
 * plays an MP4 through AnimView, 1 plays an SVGA file, and any other value drops the pictures from
 * picUrlList across the screen in a RainView. start writes the extras, and onCreate configures a
 * fullscreen transparent window before initFromIntent reads them and starts the chosen renderer.
 * In play-once mode the end of playback finishes the activity. A tap on the root view and
 * onDestroy each stop whichever view field is still set and null it, so the second teardown
 * repeats no work.
 */
package com.minolin.live.ui.me.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.iostyle.rainview.RainView;
import com.netease.nim.uikit.glide.GlideApp;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGASoundManager;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.tencent.qgame.animplayer.AnimConfig;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.util.ScaleType;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.utils.AnimPlayHelper;
import com.minolin.live.utils.SvgaUtils;

/**
 * 飘屏 全屏展示
 */
public class ShowFloatingScreenActivity extends BaseActivity {


    private AnimView mp4View;
    private SVGAImageView svgaView;

    /**
     * Read by every renderer's end callback; true ends the screen after one run.
     */
    private boolean playOnce;

    private RainView rainView;


    private void initFromIntent() {
        if (getIntent() == null) return;
        // A missing extra defaults to 0 and so selects the picture rain.
        int resourceType = getIntent().getIntExtra("resourceType", 0);
        String url = getIntent().getStringExtra("url");
        String[] picUrLList = getIntent().getStringArrayExtra("picUrlList");
        int rotateType = getIntent().getIntExtra("rotateType", 0);
        boolean fitCenter = getIntent().getBooleanExtra("fitCenter", false);
        playOnce = getIntent().getBooleanExtra("playOnce", false);

        View rootView = findViewById(R.id.root_view);
        if (resourceType == 2) {
            mp4View = findViewById(R.id.mp4_effect);
            // One loop in play-once mode, otherwise Integer.MAX_VALUE.
            mp4View.setLoop(playOnce ? 1 : Integer.MAX_VALUE);
            // CENTER_CROP fills the whole screen, cropping whatever overflows.
            mp4View.setScaleType(ScaleType.CENTER_CROP);
            AnimPlayHelper.playUrl(this, mp4View, url);
            // Only completion is handled: it finishes the activity in play-once mode.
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
        } else if (resourceType == 1) {
            svgaView = findViewById(R.id.svga_effect);
            // FIT_CENTER scales the animation to fit the view; CENTER shows it unscaled.
            if (fitCenter) {
                svgaView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                svgaView.setScaleType(ImageView.ScaleType.CENTER);
            }
            svgaView.setClearsAfterStop(true);
            svgaView.setClearsAfterDetached(true);
            svgaView.setLoops(playOnce ? 1 : Integer.MAX_VALUE);
            // Sound is initialized here, and both teardown paths release it.
            SVGASoundManager.INSTANCE.init();
            SvgaUtils.INSTANCE.playAssetWithCallbacks(svgaView, url, false, null, null, true);
            svgaView.setCallback(new SVGACallback() {
                @Override
                public void onPause() {
                    // 动效暂停
                }

                @Override
                public void onRepeat() {
                }

                @Override
                public void onStep(int frame, double percentage) {
                    // 动效播放中
                }

                @Override
                public void onFinished() {
                    if (playOnce) {
                        finish();
                    }
                }
            });
        } else {
            // With a missing or empty list nothing is shown, and the screen closes only on a tap.
            if (picUrLList != null && picUrLList.length > 0) {
                rainView = findViewById(R.id.rain_effect);
                rainView.setVisibility(View.VISIBLE);
                rainView.setWind(5);
                rainView.setRandomWind(true);
                rainView.setRotate(true);
                // Auto-rotation is off only when rotateType is 1; any other value, including the
                // default 0, leaves it on.
                rainView.setAutoRotate(rotateType != 1);
                rainView.setOnce(playOnce);
                rainView.o(true, 0.6f, 1f);
                rainView.setRandomSpeed(true);
                // The cap of 20 is shared among the pictures by integer division: three URLs give
                // 20 / 3 = 6.
                rainView.setMaxNum(20 / picUrLList.length);

                // Each picture loads on its own and joins the rain as it arrives, in whatever
                // order the loads finish.
                for (String str : picUrLList) {
                    GlideApp.with(BasicConfig.INSTANCE.getAppContext())
                            .asDrawable()
                            .load(str)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                                    // A failed picture is simply left out; returning false lets
                                    // Glide handle the failure in its usual way.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                    // Teardown nulls rainView, so a picture that arrives after a
                                    // tap or destroy is dropped.
                                    if (rainView != null) {
                                        // Items are 80 dp wide, and the height keeps the picture's
                                        // aspect ratio: a 200 x 100 image becomes 80 dp by 40 dp.
                                        float width = DensityUtil.dp2px(80.0F);
                                        float height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
                                        rainView.setItemWidth((int) width);
                                        rainView.setItemHeight(Math.round(height));
                                        rainView.n(drawable, true);
                                    }
                                    // Returning true marks the result as handled, so Glide does
                                    // not also pass it to the target.
                                    return true;
                                }
                            })
                            .submit();
                }
                rainView.m(this::finishIfPlayOnce);
            }
        }
        // Stops every renderer still set, then finishes.
        rootView.setOnClickListener(v -> {
            if (mp4View != null) {
                mp4View.stopPlay();
                mp4View = null;
            }
            if (svgaView != null) {
                SVGASoundManager.INSTANCE.release();
                svgaView.stopAnimation(true);
                svgaView = null;
            }
            if (rainView != null) {
                rainView.l();
                rainView = null;
            }
            finish();
        });
    }

    /**
     * Closes the screen only when playOnce was requested, so a looping show stays open until
     * tapped.
     */
    private void finishIfPlayOnce() {
        if (playOnce) {
            finish();
        }
    }

    public static void start(Context context, int resourceType, String url, String[] picUrlList, int rotateType, boolean fitCenter, boolean playOnce) {
        Intent intent = new Intent(context, ShowFloatingScreenActivity.class);
        // NEW_TASK lets callers start this screen from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("resourceType", resourceType);
        intent.putExtra("url", url);
        intent.putExtra("picUrlList", picUrlList);
        intent.putExtra("rotateType", rotateType);
        intent.putExtra("fitCenter", fitCenter);
        intent.putExtra("playOnce", playOnce);
        context.startActivity(intent);
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate, and requestWindowFeature before
        // setContentView, so all window setup comes first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTheme(R.style.dialogactivity);
        } else {
            setTheme(R.style.AVRoomTheme_Transparent);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_FULLSCREEN also hides the status bar, so the effect covers the whole display.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_floatingscreen);
        initFromIntent();
    }

    @Override
    protected void onDestroy() {
        // Same teardown as the tap handler, for closes that do not come from a tap.
        if (mp4View != null) {
            mp4View.stopPlay();
            mp4View = null;
        }
        if (svgaView != null) {
            SVGASoundManager.INSTANCE.release();
            svgaView.stopAnimation(true);
            svgaView = null;
        }
        if (rainView != null) {
            rainView.l();
            rainView = null;
        }
        super.onDestroy();
    }
}
