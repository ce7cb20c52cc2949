/*
 * Shows a full-screen, undimmed overlay that first runs an agency banner and then, once the banner
 * reports success, plays a gift effect as MP4 or SVGA. Callers use start(), which packs every
 * setting into Intent extras. onCreate configures the window, inflates the layout and calls
 * loadEffect, which reads those extras back. The player built in the banner callback is kept in a
 * field, so a tap on the root view (stopAndFinish) or onDestroy can stop it and release the shared
 * SVGA sound manager.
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
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseActivity;
import com.minolin.live.ui.widget.AgencyEffectView;
import com.minolin.live.utils.AnimPlayHelper;
import com.minolin.live.utils.SvgaUtils;
import callback.ResultCallback;

public class ShowAgencyGiftEffectActivity extends BaseActivity {

    private AnimView mp4Effect;
    private SVGAImageView svgaEffect;
    /**
     * Kept as a field because the player completion callbacks read it after loadEffect has
     * returned.
     */
    private boolean playOnce;
    private View rootView;

    /**
     * Missing extras fall back to false, 0 or null, so with no flags set only the agency banner
     * plays and no effect player is created.
     */
    private void loadEffect() {
        if (getIntent() == null) {
            return;
        }
        String url = getIntent().getStringExtra("url");
        final boolean isMp4 = getIntent().getBooleanExtra("isMp4", false);
        final boolean isSvga = getIntent().getBooleanExtra("isSvga", false);
        boolean fitCenter = getIntent().getBooleanExtra("fitCenter", false);
        playOnce = getIntent().getBooleanExtra("playOnce", false);
        int agencyLevel = getIntent().getIntExtra("agencyLevel", 0);
        long laborUnionId = getIntent().getLongExtra("laborUnionId", 0);
        String laborName = getIntent().getStringExtra("laborName");

        rootView = findViewById(R.id.root_view);

        // 设置代理动效信息显示
        AgencyEffectView agencyEffectView = findViewById(R.id.agency_effect_view);
        // The effect player is built only inside onSuccess, so if the banner never reports
        // success, no MP4 or SVGA playback starts.
        agencyEffectView.play(agencyLevel, laborUnionId, laborName, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // rootView is assigned before play() is called. This check stops the callback from
                // building players when root_view was not found, or once onDestroy has run, as
                // nothing would stop them then.
                if (rootView == null || isDestroyed()) {
                    return;
                }

                // MP4 wins when both flags are true; the SVGA branch is reached only when isMp4 is
                // false.
                if (isMp4) {
                    mp4Effect = findViewById(R.id.mp4_effect);
                    // One pass when playOnce is set; otherwise Integer.MAX_VALUE passes, which
                    // keeps it looping until a tap or destruction ends it.
                    mp4Effect.setLoop(playOnce ? 1 : Integer.MAX_VALUE);
                    mp4Effect.setScaleType(ScaleType.CENTER_CROP);
                    AnimPlayHelper.playUrl(ShowAgencyGiftEffectActivity.this, mp4Effect, url);
                    mp4Effect.setAnimListener(new IAnimListener() {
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
                            // Only a single-pass effect closes the screen on its own; a looping
                            // one waits for a tap.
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
                    svgaEffect = findViewById(R.id.svga_effect);
                    // FIT_CENTER scales the animation to fit the view; CENTER draws it at its own
                    // size, centred.
                    if (fitCenter) {
                        svgaEffect.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    } else {
                        svgaEffect.setScaleType(ImageView.ScaleType.CENTER);
                    }
                    svgaEffect.setClearsAfterStop(true);
                    svgaEffect.setClearsAfterDetached(true);
                    svgaEffect.setLoops(playOnce ? 1 : Integer.MAX_VALUE);
                    // Paired with release() in stopAndFinish and onDestroy; both null the field
                    // afterwards, so release runs once per shown effect.
                    SVGASoundManager.INSTANCE.init();
                    SvgaUtils.INSTANCE.playAssetWithCallbacks(svgaEffect, url, false, null, null,true);
                    svgaEffect.setCallback(new SVGACallback() {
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
                }
            }
        });
        // Attached straight away, so a tap can close the screen while the banner is still running
        // and no effect field is set yet.
        rootView.setOnClickListener(view -> stopAndFinish(view));
    }

    /**
     * Stops whichever player exists and nulls its field before finish(), so the matching block in
     * onDestroy finds null and does not stop or release a second time.
     */
    private void stopAndFinish(View view) {
        if (mp4Effect != null) {
            mp4Effect.stopPlay();
            mp4Effect = null;
        }
        if (svgaEffect != null) {
            SVGASoundManager.INSTANCE.release();
            svgaEffect.stopAnimation(true);
            svgaEffect = null;
        }
        finish();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start it from a non-Activity Context such as the
     * application context.
     */
    public static void start(Context context, String url, boolean isMp4, boolean isSvga, boolean fitCenter, boolean playOnce,
                             int agencyLevel, long laborUnionId, String laborName) {
        Intent intent = new Intent(context, ShowAgencyGiftEffectActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("isMp4", isMp4);
        intent.putExtra("isSvga", isSvga);
        intent.putExtra("fitCenter", fitCenter);
        intent.putExtra("playOnce", playOnce);
        intent.putExtra("agencyLevel", agencyLevel);
        intent.putExtra("laborUnionId", laborUnionId);
        intent.putExtra("laborName", laborName);
        context.startActivity(intent);
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme comes before super.onCreate, and requestWindowFeature comes before
        // setContentView, because the theme and window features must be fixed before the content
        // view is created.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            setTheme(R.style.dialogactivity);
        } else {
            setTheme(R.style.AVRoomTheme_Transparent);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // A dim amount of 0 removes any darkening that a dialog-style theme would apply behind the
        // window.
        lp.dimAmount = 0.0f;
        getWindow().setAttributes(lp);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_agency_gift_effect);
        loadEffect();
    }

    @Override
    protected void onDestroy() {
        // Covers exits that skip stopAndFinish, such as finish() from a completion callback or the
        // back key.
        if (mp4Effect != null) {
            mp4Effect.stopPlay();
            mp4Effect = null;
        }
        if (svgaEffect != null) {
            SVGASoundManager.INSTANCE.release();
            svgaEffect.stopAnimation(true);
            svgaEffect = null;
        }
        super.onDestroy();
    }
}
