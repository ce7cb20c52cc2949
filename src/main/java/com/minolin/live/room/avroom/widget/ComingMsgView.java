/*
 * Shows the entrance effect for a member joining the room. setupView must run first: it reads the
 * member's info and picks one kind of effect, in this order: MP4 video, SVGA animation, a static
 * banner that slides across, or none. show then loads the avatar as a circle bitmap, where there
 * is one, and playEffect starts the chosen player with it. Every player's completion or failure
 * goes through setHideAndAnimListener, which clears playing, hides the view and calls the caller's
 * onAnimationEnd. After release the players are gone and the view is done.
 */
package com.minolin.live.room.avroom.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nim.uikit.glide.GlideApp;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.qgame.animplayer.AnimConfig;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.inter.IFetchResource;
import com.tencent.qgame.animplayer.mix.Resource;
import com.tencent.qgame.animplayer.util.ScaleType;
import com.minolin.core.bean.RoomMemberComeInfo;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.UrlUtils;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.live.R;
import com.minolin.live.utils.AnimPlayHelper;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.StringResUtil;
import com.minolin.live.utils.SvgaUtils;

import com.minolin.framework.util.util.ScreenUtils;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import kotlin.Unit;

/**
 * 进房提示动画
 */
public class ComingMsgView extends RelativeLayout {
    /** Told when an entrance effect starts (true) or ends (false). */
    public interface OnAnimStateListener {
        void onAnimStateChanged(boolean playing);
    }

    private SVGAImageView svgaView;
    /**
     * nickText is the trimmed nick used in the "joined" caption. An empty avatarUrl makes show
     * skip the bitmap load.
     */
    private String nickText = "", avatarUrl = "";
    private View container;
    private ImageView avatarView, effectView;
    private TextView nameView;
    private ObjectAnimator slideAnimator;
    /**
     * playing stays true from show until the end path runs. mirrored flips the banner image and
     * the slide direction. hasMp4Effect and hasVggEffect are set by setupView and read by
     * playEffect.
     */
    private boolean playing, mirrored, hasMp4Effect, hasVggEffect;
    private Context baseContext;
    private AnimView animView;
    /**
     * True when setupView found no effect URL; show then finishes at once without playing
     * anything.
     */
    private boolean noEffect = false;
    private String effectUrl = "";
    /**
     * Longer nicks are cut, so a 12-character nick becomes its first 10 characters plus "...".
     */
    private int maxNickLength = 10;
    /**
     * Screen width in pixels, negated when mirrored. The banner starts at this offset and slides
     * to its negation.
     */
    private int slideDistance;

    /**
     * The chained constructor has already run initViews; baseContext is assigned again here after
     * it returns.
     */
    public ComingMsgView(Context context) {
        this(context, null);
        baseContext = context;
    }

    public ComingMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        baseContext = context;
    }

    public ComingMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        baseContext = context;
        initViews();
    }

    /**
     * 初始化UI
     */
    private void initViews() {
        inflate(getContext(), R.layout.layout_coming_msg, this);
        // Draws the view on a hardware layer during effects; release sets the layer type back to
        // none.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        svgaView = findViewById(R.id.svga_view);
        // The SVGA view clears its frame after it stops or is detached, and both players run a
        // single loop.
        svgaView.setClearsAfterStop(true);
        svgaView.setClearsAfterDetached(true);
        svgaView.setLoops(1);
        animView = findViewById(R.id.anim_view);
        animView.setLoop(1);
        animView.setScaleType(ScaleType.FIT_CENTER);
        container = findViewById(R.id.fl_coming_view);
        avatarView = findViewById(R.id.iv_avatar);
        effectView = findViewById(R.id.iv_effect);
        nameView = findViewById(R.id.tv_user_name);
        // Uses the value mirrored has at this moment to fix the direction of every later slide.
        slideDistance = mirrored ? -ScreenUtils.getScreenWidth(BasicConfig.INSTANCE.getAppContext())
                : ScreenUtils.getScreenWidth(BasicConfig.INSTANCE.getAppContext());
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * 释放View
     */
    public void release() {
        // After release the player fields are null. setupView uses svgaView without a
        // check, so the view is not meant to be set up or shown again.
        if (animView != null) {
            animView.stopPlay();
            animView.setAnimListener(null);
            animView = null;
        }
        if (svgaView != null) {
            svgaView.stopAnimation(true);
            svgaView.setCallback(null);
            svgaView = null;
        }
        // Listeners are removed before cancel because cancel also reports onAnimationEnd, which
        // would otherwise hide the view and notify the caller after release.
        if (slideAnimator != null) {
            slideAnimator.removeAllListeners();
            slideAnimator.cancel();
        }
        setLayerType(View.LAYER_TYPE_NONE, null);
        baseContext = null;
        playing = false;
    }

    /**
     * 显示动画
     */
    public void show(Animator.AnimatorListener l) {
        // The state is reset and the end is reported only when there is a listener, and that
        // happens synchronously with a null Animator. With no listener, the method just returns
        // and the visibility is left as it was.
        if (noEffect) {
            if (l != null) {
                playing = false;
                setVisibility(GONE);
                l.onAnimationEnd(null);
            }
            return;
        }
        setVisibility(VISIBLE);
        // Set before the asynchronous avatar load, so isPlaying already reports true while the
        // bitmap is still loading.
        playing = true;
        // With an avatar, playback waits for the circle-cropped bitmap. A failed load plays the
        // effect without the avatar.
        if (!TextUtils.isEmpty(avatarUrl)) {
            GlideApp.with(BasicConfig.INSTANCE.getAppContext())
                    .asBitmap()
                    .load(avatarUrl)
                    .apply(RequestOptions.circleCropTransform())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap>
                                transition) {
                            playEffect(resource, l);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            playEffect(null, l);
                        }
                    });
        } else {
            playEffect(null, l);
        }
    }

    /** Plays the effect setupView chose, in its order: MP4, then SVGA, then the sliding banner. */
    private void playEffect(Bitmap avatar, Animator.AnimatorListener l) {
        if (hasMp4Effect) {
            playAnimView(avatar, l);
        } else if (hasVggEffect) {
            playSvga(avatar, l);
        } else {
            slideAnimate(avatar, l);
        }
    }

    /**
     * 设置View
     */
    public void setupView(RoomMemberComeInfo cInfo) {
        // A null info leaves every earlier setting in place.
        if (cInfo != null) {
            avatarUrl = cInfo.getAvatar() != null ? cInfo.getAvatar() : "";
            nickText = (cInfo.getNickName() != null && cInfo.getNickName().length() > maxNickLength ?
                    cInfo.getNickName()
                            .substring(0, maxNickLength) + "..." : (cInfo.getNickName() != null ? cInfo.getNickName() : ""));
            try {
                // Both flags are computed, but when both URLs are present only the MP4 branch
                // runs, and playEffect also checks MP4 first.
                hasMp4Effect = !TextUtils.isEmpty(cInfo.getEntranceEffectMp4Url());
                hasVggEffect = !TextUtils.isEmpty(cInfo.getEntranceEffectVggUrl());
                if (hasMp4Effect) {
                    // 支持mp4入场特效
                    effectUrl = UrlUtils.encodeUrl(cInfo.getEntranceEffectMp4Url(), UrlUtils.DEFAULT_ENCODING);
                    // Hides the SVGA view and the banner so only the video view shows.
                    noEffect = false;
                    svgaView.setVisibility(GONE);
                    container.setVisibility(GONE);
                } else if (hasVggEffect) {
                    // 支持vgg入场特效播放
                    effectUrl = UrlUtils.encodeUrl(cInfo.getEntranceEffectVggUrl(), UrlUtils.DEFAULT_ENCODING);
                    noEffect = false;
                    // The SVGA view is left as it is here; playSvga makes it visible when playback
                    // begins.
                    container.setVisibility(GONE);
                } else if (!TextUtils.isEmpty(cInfo.getEntranceEffectUrl())) {
                    // 静态横条入场特效播放
                    effectUrl = cInfo.getEntranceEffectUrl();
                    nameView.setText(nickText);
                    // A scale of -1 flips the banner image horizontally to match the mirrored
                    // slide.
                    effectView.setScaleX(mirrored ? -1 : 1);
                    ImageLoader.loadBitmapNoAnimate(BasicConfig.INSTANCE.getAppContext(), effectUrl, effectView);
                    ImageLoader.loadCircleImage(cInfo.getAvatar(), avatarView, false, 80, 80);
                    noEffect = false;
                    svgaView.setVisibility(GONE);
                    // Parks the banner a full screen width off to the side, which is where the
                    // slide starts.
                    container.setTranslationX(slideDistance);
                } else {
                    noEffect = true;
                    svgaView.setVisibility(GONE);
                    container.setVisibility(GONE);
                }
            } catch (Exception e) {
                LogUtil2.error("ComingMsgView", e.getMessage());
            }
        }
    }

    /**
     * Runs once the SVGA file is parsed, so the start is reported here rather than in show. The
     * avatar and caption are bound to the keys "tx1" and "t1", the same keys the MP4 fetcher
     * answers. Returns null to satisfy the Kotlin function type that returns Unit.
     */
    private Unit setupSvgaAnimation(@Nullable Animator.AnimatorListener listener, Bitmap avatar,
                                    SVGAVideoEntity videoItem) {
        if (listener != null) {
            listener.onAnimationStart(null);
        }
        SVGADynamicEntity dynamicItem = new SVGADynamicEntity();
        if (avatar != null) {
            dynamicItem.setDynamicImage(avatar, "tx1");
        }
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(24f);
        // A width of Integer.MAX_VALUE lays the caption out on one unwrapped line, in white at 24
        // px.
        StaticLayout staticLayout =
                new StaticLayout(nickText + " " + StringResUtil.getRawString(R.string.joined), textPaint, Integer
                        .MAX_VALUE,
                        Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        dynamicItem.setDynamicText(staticLayout, "t1");
        SVGADrawable drawable = new SVGADrawable(videoItem, dynamicItem);
        svgaView.setImageDrawable(drawable);
        svgaView.startAnimation();
        // Only onFinished acts. It hides the SVGA view, then runs the common end path on the UI
        // thread through post.
        svgaView.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                //end
                if (listener != null) {
                    post(() -> {
                        svgaView.setVisibility(GONE);
                        setHideAndAnimListener(listener);
                    });
                }
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onStep(int i, double v) {

            }

            @Override
            public void onRepeat() {

            }

        });
        return null;
    }

    private void slideAnimate(Bitmap avatar, @Nullable Animator.AnimatorListener listener) {
        container.setVisibility(VISIBLE);
        // The animator is built lazily once and reused for every later banner entrance.
        if (slideAnimator == null) {
            slideAnimator = ObjectAnimator.ofFloat(container, "translationX", slideDistance, -slideDistance);
            slideAnimator.setInterpolator(
                    t -> {
                        // Over the 4000 ms run, the first 16% (640 ms) moves fast, from 0 to 0.48
                        // of the path. From 0.16 to 0.95 it drifts slowly, from 0.48 to 0.5274,
                        // which keeps the banner near the middle for about 3160 ms. The last 200
                        // ms speed up again, and at t = 1 the fraction is about 0.66.
                        if (t < 0.16f) return 3 * t;
                        if (t < 0.95f) return 0.48f + 0.06f * (t - 0.16f);
                        return 0.5274f + 2.65f * (t - 0.95f);
                    }
            );
            slideAnimator.setDuration(4000);
        }
        // The old listener is dropped so that only the current caller is told when this run ends.
        slideAnimator.removeAllListeners();
        slideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    post(() -> {
                        setHideAndAnimListener(listener);
                    });
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

        });
        slideAnimator.start();
    }

    private void playSvga(Bitmap avatar, Animator.AnimatorListener listener) {
        // Returns at once once release has cleared the view.
        if (svgaView == null) {
            return;
        }
        svgaView.setVisibility(VISIBLE);
        // Clears any callback from an earlier entrance so its finish cannot end this one.
        svgaView.setCallback(null);
        SvgaUtils.INSTANCE.playAssetWithCallbacks(
                svgaView,
                effectUrl,
                false,
                (code, msg) -> {
                    // An effect that can't be downloaded or read ends the entrance as its end does.
                    if (listener != null) {
                        post(() -> setHideAndAnimListener(listener));
                    }
                    return Unit.INSTANCE;
                },
                item -> setupSvgaAnimation(listener, avatar, item),
                true
        );
    }

    private void playAnimView(Bitmap avatar, Animator.AnimatorListener listener) {
        // After release, animView is null and nothing is played.
        if (animView != null) {
            animView.setVisibility(VISIBLE);
            if (listener != null) {
                // The start is reported straight away, before the video is fetched.
                listener.onAnimationStart(null);
            }
            animView.setAnimListener(new IAnimListener() {
                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoRender(int i, @Nullable AnimConfig animConfig) {

                }

                @Override
                public void onVideoComplete() {
                    //end
                    if (listener != null) {
                        post(() -> setHideAndAnimListener(listener));
                    }
                }

                @Override
                public void onVideoDestroy() {

                }

                @Override
                public boolean onVideoConfigReady(@Nullable AnimConfig animConfig) {
                    return true;
                }

                @Override
                public void onFailed(int i, @Nullable String s) {
                    // A file that can't be played ends the entrance as its completion does.
                    if (listener != null) {
                        post(() -> setHideAndAnimListener(listener));
                    }
                }
            });
            AnimPlayHelper.playUrlWithCallback(baseContext, animView, effectUrl, new AnimPlayHelper.PlayCallback() {
                @Override
                public void onPlayFailed(String msg) {
                    // A file that can't be downloaded ends it too.
                    if (listener != null) {
                        post(() -> setHideAndAnimListener(listener));
                    }
                }

                @Override
                public void onPlayReady() {
                }
            });
            // The image and text are supplied only when an avatar bitmap exists. Without one, any
            // earlier fetcher is cleared.
            if (avatar != null) {
                // The "tx1" image gets the avatar and the "t1" text gets the caption; any other
                // tag gets null.
                animView.setFetchResource(new IFetchResource() {
                    @Override
                    public void fetchImage(@NotNull Resource resource, @NotNull Function1 result) {
                        if ("tx1".equals(resource.getTag())) {
                            result.invoke(avatar);
                        } else {
                            result.invoke(null);
                        }
                    }

                    @Override
                    public void fetchText(@NotNull Resource resource, @NotNull Function1 result) {
                        if ("t1".equals(resource.getTag())) {
                            result.invoke(nickText + " " + StringResUtil.getRawString(R.string.joined));
                        } else {
                            result.invoke(null);
                        }
                    }

                    @Override
                    public void releaseResource(@NonNull @NotNull List<Resource> list) {

                    }
                });
            } else {
                animView.setFetchResource(null);
            }
        }
    }

    /**
     * The single end path for all three players; every caller checks that the listener is non-null
     * first. playing is cleared and the view is hidden before the listener runs, so a listener
     * that starts the next entrance sees isPlaying as false.
     */
    private void setHideAndAnimListener(@Nullable Animator.AnimatorListener listener) {
        playing = false;
        setVisibility(GONE);
        listener.onAnimationEnd(null);
    }
}
