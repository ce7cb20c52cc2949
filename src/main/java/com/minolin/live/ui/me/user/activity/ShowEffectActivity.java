/*
 * Shows a full-screen, undimmed overlay that plays the effect at the URL passed to start(): an MP4
 * through AnimView, an SVGA through SVGAImageView, or a still image when neither flag is set.
 * Playback starts straight from onCreate via loadEffect. The active player is kept in a field so
 * that the root-view tap handler and onDestroy can stop it and release the shared SVGA sound
 * manager. Each of those paths nulls the field afterwards, so the other path skips it.
 */
package com.minolin.live.ui.me.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGASoundManager;
import com.tencent.qgame.animplayer.AnimConfig;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.util.ScaleType;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.utils.AnimPlayHelper;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.SvgaUtils;

public class ShowEffectActivity extends BaseActivity {
    private AnimView mp4View;
    private SVGAImageView svgaView;
    /**
     * Kept as a field because the completion callbacks read it after loadEffect has returned.
     */
    private boolean playOnce;
    private void loadEffect(){
        if (getIntent() == null) {
            return;
        }
        String url = getIntent().getStringExtra("url");
        boolean isMp4 = getIntent().getBooleanExtra("isMp4", false);
        boolean isSvga = getIntent().getBooleanExtra("isSvga", false);
        boolean fitCenter = getIntent().getBooleanExtra("fitCenter", false);
        playOnce = getIntent().getBooleanExtra("playOnce", false);
        View rootView = findViewById(R.id.root_view);
        ImageView ivEffect = findViewById(R.id.iv_effect);
        // The flags are checked in order, so isMp4 takes priority; with both flags false, the
        // image fallback is used.
        if (isMp4) {
            mp4View = findViewById(R.id.mp4_effect);
            // One pass when playOnce is set; otherwise Integer.MAX_VALUE passes, which keeps it
            // looping until a tap or destruction ends it.
            mp4View.setLoop(playOnce ? 1 : Integer.MAX_VALUE);
            mp4View.setScaleType(ScaleType.CENTER_CROP);
            AnimPlayHelper.playUrl(this, mp4View, url);
            mp4View.setAnimListener(new IAnimListener() {
                @Override
                public boolean onVideoConfigReady(@NonNull AnimConfig animConfig) {
                    return true;
                }

                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoRender(int i, @Nullable AnimConfig animConfig) {
                }

                @Override
                public void onVideoComplete() {
                    // Only a single-pass effect closes the screen on its own; looping ones wait
                    // for a tap.
                    if (playOnce) {
                        finish();
                    }
                }

                @Override
                public void onVideoDestroy() {
                }

                @Override
                public void onFailed(int i, @Nullable String s) {
                }
            });
        } else if (isSvga) {
            svgaView = findViewById(R.id.svga_effect);
            // FIT_CENTER scales the animation to fit the view; CENTER draws it at its own size,
            // centred, and cuts off whatever extends past the edges.
            if (fitCenter) {
                svgaView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                svgaView.setScaleType(ImageView.ScaleType.CENTER);
            }
            svgaView.setClearsAfterStop(true);
            svgaView.setClearsAfterDetached(true);
            svgaView.setLoops(playOnce ? 1 : Integer.MAX_VALUE);
            // Paired with release() in the tap handler and in onDestroy; whichever runs first
            // nulls svgaView, so the other skips it.
            SVGASoundManager.INSTANCE.init();
            SvgaUtils.INSTANCE.playAssetWithCallbacks(svgaView, url, false, null, null,true);
            svgaView.setCallback(new SVGACallback() {
                @Override
                public void onFinished() {
                    if (playOnce) {
                        finish();
                    }
                }

                @Override
                public void onStep(int i, double v) {

                }

                @Override
                public void onRepeat() {

                }

                @Override
                public void onPause() {

                }
            });
        } else {
            // Only this fallback fills ivEffect; in the MP4 and SVGA branches the view is looked
            // up but left empty.
            ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), url, ivEffect);
            ivEffect.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops and releases here, then nulls the fields, because finish() leads to
                // onDestroy, which repeats these steps only for non-null fields.
                if (mp4View != null) {
                    mp4View.stopPlay();
                    mp4View = null;
                }
                if (svgaView != null) {
                    SVGASoundManager.INSTANCE.release();
                    svgaView.stopAnimation(true);
                    svgaView = null;
                }
                finish();
            }
        });
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start it from a non-Activity Context.
     */
    public static void start(Context context, String url, boolean isMp4, boolean isSvga, boolean fitCenter, boolean playOnce) {
        Intent intent = new Intent(context, ShowEffectActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("isMp4", isMp4);
        intent.putExtra("isSvga", isSvga);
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
        // The theme and the window feature are set before super.onCreate and setContentView
        // because they must be fixed before the content view exists.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            setTheme(R.style.dialogactivity);
        }else {
            setTheme(R.style.AVRoomTheme_Transparent);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.0f;
        getWindow().setAttributes(lp);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_effect);
        loadEffect();
    }

    @Override
    protected void onDestroy() {
        // Covers exits that skip the tap handler, such as finish() from a completion callback or
        // the back key.
        if (mp4View != null) {
            mp4View.stopPlay();
            mp4View = null;
        }
        if (svgaView != null) {
            SVGASoundManager.INSTANCE.release();
            svgaView.stopAnimation(true);
            svgaView = null;
        }
        super.onDestroy();
    }
}
