/*
 * Plays gift effects in a live room: a banner that slides in for mid-priced gifts, a full-size MP4
 * (AnimView) or SVGA animation for gifts with effect resources, and a separate treasure SVGA
 * showing a circular avatar. showGift sets playing, fills the banner, totals the price, slides the
 * banner in when hidden, then picks MP4 or SVGA playback. It posts handler message 0, which clears
 * playing and slides the banner out. Effect completion reaches EffectListener through onFinished,
 * onVideoComplete or the slide-out end, and MP4 failures reach ResourceListener. The treasure
 * animation reports to TreasureListener when it finishes.
 */
package com.minolin.live.room.avroom.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;



import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.glide.GlideApp;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.qgame.animplayer.AnimConfig;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.util.ScaleType;
import com.minolin.core.gift.GiftInfo;
import com.minolin.core.gift.GiftReceiveInfo;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.ActivityUtil;
import com.minolin.framework.util.util.AccountUtils;
import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.framework.util.util.SpUtils;
import com.minolin.framework.util.util.StringUtils;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.ui.common.widget.CircleImageView;
import com.minolin.live.ui.widget.magicindicator.buildins.UIUtil;
import com.minolin.live.utils.AnimUtil;
import com.minolin.live.utils.ImageLoader;

import java.lang.ref.WeakReference;
import java.net.URL;

/**
 * 礼物动效
 */
public class GiftEffectView extends RelativeLayout implements SVGACallback, IAnimListener {
    /**
     * Message 0 is the only one handled: it clears playing and starts the banner slide-out. The
     * weak reference keeps a delayed message from holding the view.
     */
    private static class GiftHandler extends Handler {
        private WeakReference<GiftEffectView> viewRef;

        public GiftHandler(GiftEffectView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (viewRef != null) {
                GiftEffectView view = viewRef.get();
                if (view != null && msg.what == 0) {
                    view.playing = false;
                    view.playSlideOut();
                }
            }
        }
    }

    public GiftEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private RelativeLayout container;
    private SVGAImageView imgBg;
    private ImageView lightBg;
    private ImageView giftImage;

    private CircleImageView benefactorAvatar;
    private TextView benefactorNick;

    private TextView receiverNick;

    private TextView giftNumber;

    private TextView giftName;

    /**
     * Both are static and public, so every instance shares them. loopCount is what showGift passes
     * to the play methods, and the skip checks compare it against giftId.
     */
    public static int giftId = 0;
    public static int loopCount = 1;

    private SVGAImageView svgaView;

    private AnimView animView;
    private SVGAImageView treasureSvga;

    private SVGAParser svgaParser;

    private GiftHandler handler;
    /**
     * Set at the start of showGift; cleared by the handler, the finish callbacks, a null gift or a
     * gift without a playable effect.
     */
    private boolean playing;

    private LinearLayout benefactorContainer;

    /**
     * Acts only when the banner is fully opaque, so a hidden or fading banner produces no
     * animation and no onEffectEnd from here.
     */
    private void playSlideOut() {
        if (container.getAlpha() >= 1.0f) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(container, "translationX",
                    container.getX(), ScreenUtils.getScreenWidth(getContext())).setDuration(500);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
            ObjectAnimator alpha = ObjectAnimator.ofFloat(container, "alpha", 1f, 0f).setDuration(500);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            // The end listener sits on the translation animator; both animators last 500 ms, so
            // the container hides once it has moved off the right edge.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    container.setVisibility(GONE);
                    if (effectListener != null) {
                        effectListener.onEffectEnd();
                    }
                }
            });
            alpha.start();
        }
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_gift_effect, this, true);
        handler = new GiftHandler(this);

        container = findViewById(R.id.container);
        imgBg = findViewById(R.id.img_bg);
        lightBg = findViewById(R.id.gift_light_bg);
        giftImage = findViewById(R.id.gift_img);
        benefactorAvatar = findViewById(R.id.benefactor_avatar);
        benefactorNick = findViewById(R.id.benefactor_nick);
        receiverNick = findViewById(R.id.receiver_nick);
        giftNumber = findViewById(R.id.gift_number);
        giftName = findViewById(R.id.gift_name);

        svgaView = findViewById(R.id.svga_imageview);
        animView = findViewById(R.id.animview);
        treasureSvga = findViewById(R.id.treasure_animview);
        benefactorContainer = findViewById(R.id.benefactor_container);

        // Routing svgaView callbacks to this view makes onFinished below the SVGA completion path.
        // Clearing after stop with one loop leaves nothing on screen once a gift plays through.
        svgaView.setCallback(this);
        svgaView.setClearsAfterStop(true);
        svgaView.setLoops(1);
        //animview
        animView.setLoop(1);
        animView.setScaleType(ScaleType.CENTER_CROP);
        animView.setAnimListener(this);
        //宝箱
        treasureSvga.setLoops(1);
        svgaParser = new SVGAParser(getContext());
        treasureSvga.setCallback(new SVGACallback() {
            @Override
            public void onStep(int frame, double percentage) {

            }

            @Override
            public void onFinished() {
                // post() defers the hide and the TreasureListener call to the view's message queue
                // instead of running them inside the SVGA callback.
                post(() -> hideTreasure());
            }

            private void hideTreasure() {
                treasureSvga.setVisibility(GONE);
                if (treasureListener != null) {
                    treasureListener.onTreasureEnd();
                }
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onRepeat() {

            }
        });
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        ViewGroup.LayoutParams lp = treasureSvga.getLayoutParams();
        // Height follows a 750:1334 aspect from the screen width; for example, 1080 px wide gives
        // (int) 1920.96 = 1920.
        lp.height = (int) (screenWidth * 1334 / 750.0);
        treasureSvga.setLayoutParams(lp);
    }

    private EffectListener effectListener;
    private ResourceListener resourceListener;
    private TreasureListener treasureListener;

    /**
     * No null check here; its only caller, onFailed, posts it only when resourceListener is set.
     */
    private void notifyResourceFailed(String errorMsg) {
        resourceListener.onResourceFailed(errorMsg);
    }

    /**
     * Reached only from onVideoComplete, which checks effectListener before posting.
     */
    private void finishEffect() {
        playing = false;
        effectListener.onEffectEnd();
    }

    private void onAvatarClick(int roomType, String roomUid, View view) {
        // Opens another room only for a nonzero roomType with a non-empty uid that differs from
        // the current room's uid, so tapping the current room does nothing.
        if (roomType != 0 && !StringUtils.isEmpty(roomUid) && !roomUid.equals(String.valueOf(AvRoomDataManager.get().getRoomUid()))) {
            LiveRoomActivity.openRoom(getContext(), AccountUtils.toLong(roomUid));
        }
    }

    private void finishMp4Effect() {
        playing = false;
        effectListener.onEffectEnd();
    }

    /**
     * 停止所有动效
     */
    public void stopEffects() {
        // Removing message 0 cancels a pending banner slide-out; the MP4 and treasure animations
        // are stopped directly.
        handler.removeMessages(0);
        if (animView != null) {
            animView.stopPlay();
        }
        if (treasureSvga != null) {
            treasureSvga.stopAnimation();
        }
    }

    private void setFetchResource(Bitmap bitmap) {
    }

    /**
     * 开始展示礼物, 可能包含多种礼物奇效
     */

    public void showGift(GiftReceiveInfo giftInfo) {

        // playing is raised before any check, and a null gift lowers it again before returning.
        playing = true;

        final GiftInfo gift = giftInfo.getGift();
        if (gift == null) {
            playing = false;
            return;
        }

        // The user preference key effect_gift_open defaults to true when unset.
        boolean open = (boolean) SpUtils.getSpValue(BasicConfig.INSTANCE.getAppContext(), "effect_gift_open", true);

        final String uid = String.valueOf(giftInfo.getRoomUid());
        giftInfo.getRoomId();
        final int roomType = giftInfo.getRoomType();

        // An empty listener makes the container clickable, so taps on the banner are consumed
        // rather than passed to views behind it.
        container.setOnClickListener(v -> {
        });
        if (!TextUtils.isEmpty(uid)) {
            imgBg.setOnClickListener(v -> onAvatarClick(roomType, uid, v));
        }

        ImageLoader.load(giftInfo.getAvatar(), benefactorAvatar);
        ImageLoader.load(gift.getGiftUrl(), giftImage);
        benefactorNick.setText(giftInfo.getNick());
        // Renders as, for example, "x5 " for a gift count of 5.
        giftNumber.setText("x" + giftInfo.getGiftNum() + " ");
        giftName.setText(gift.getGiftName());

        if (giftInfo.getTargetUsers() != null && giftInfo.getTargetUsers().size() >= 0) {
            // When either the target avatar or the target nick is empty, the banner names the
            // all-mic string instead of one receiver.
            if ((StringUtil.isEmpty(giftInfo.getTargetAvatar()) || StringUtil.isEmpty(giftInfo.getTargetNick()))) {
                receiverNick.setText(getContext().getString(R.string.all_mic));
            } else {
                receiverNick.setText(giftInfo.getTargetNick());
            }
        }

        int price = gift.getGoldPrice() * giftInfo.getGiftNum();

        // For a multi-receiver gift the total scales with the receiver count: 100 gold × 5 × 3
        // receivers = 1500, which falls in the banner range.
        if (giftInfo.getPersonCount() > 0) {
            //全麦礼物特效和接受者的数量有关系
            price = gift.getGoldPrice() * giftInfo.getGiftNum() * giftInfo.getPersonCount();
        }

        // Only totals from 1000 up to 4999 get the banner, and only while it is not already
        // visible, so a second gift does not restart the slide-in.
        if (price >= 1000 && price < 5000) {
            if (container.getVisibility() != View.VISIBLE) {
                // 容器未展示
                //播放转圈圈
                Animation demoAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.light_bg_rotate_anim);
                LinearInterpolator lin = new LinearInterpolator();
                demoAnimation.setInterpolator(lin);
                lightBg.setAnimation(demoAnimation);

                Point size = new Point();
                size.x = ScreenUtils.getScreenWidth(getContext()) / 2;

                float startTrans = -UIUtil.dip2px(getContext(), 400.0);
                // The end position is half the screen width minus half the container width; for
                // example, a 1080 px screen and a 600 px container give 240.
                float endTrans = size.x - container.getWidth() / 2;

                ObjectAnimator animator =
                        ObjectAnimator.ofFloat(container, "translationX", startTrans, endTrans).setDuration(500);

                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                ObjectAnimator alpha = ObjectAnimator.ofFloat(container, "alpha", 0f, 1f).setDuration(500);
                alpha.setInterpolator(new AccelerateDecelerateInterpolator());
                container.setVisibility(VISIBLE);
                animator.start();
                alpha.start();
                // The banner stays for 6 s before message 0 slides it out.
                handler.sendEmptyMessageDelayed(0, 6000);
            }
        }

        //开启礼物特效，且有特效资源
        if (open && (gift.isHasEffect() || gift.isHasMp4Pic() || gift.isHasVggPic())
                && (!StringUtil.isEmpty(gift.getVggUrl()) || !StringUtil.isEmpty(gift.getMp4Url()))) {
            try {
                // A context that is not an Activity throws below. The catch skips the effect, but
                // the slide-out is still posted.
                long curUid = AvRoomDataManager.get().getRoomUid();
                // Effects play only for gifts from the room currently held by AvRoomDataManager
                // that have at least one target user; an MP4 URL takes precedence over SVGA.
                if (curUid == giftInfo.getRoomUid() && giftInfo.getTargetUsers() != null && giftInfo.getTargetUsers().size() > 0) {
                    if (!StringUtil.isEmpty(gift.getMp4Url())) {
                        //mp4文件路径播放
                        if (ActivityUtil.isValid((Activity) getContext())) {
                            playMp4(gift.getMp4Url(), loopCount, gift.getGiftType());
                        } else {
                            if (effectListener != null) {
                                post(() -> finishMp4Effect());
                            }
                        }
                    } else {
                        //svga路径播放
                        playSvga(gift.getVggUrl(), loopCount);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Slide-out is scheduled 6 s out whether or not an effect started, so a banner shown
            // above is always dismissed.
            handler.sendEmptyMessageDelayed(0, 6000);
        } else {
            playing = false;

            // Message 0 with no delay runs the slide-out on the next loop pass, which does nothing
            // unless the banner is fully opaque.
            handler.sendEmptyMessageDelayed(0, 0);
        }
    }

    @Override
    public void onFinished() {
        if (effectListener != null) {
            playing = false;
            effectListener.onEffectEnd();
        }
    }

    public void playAnim(String effectUrl, int loopCount) {
        // Skips only when svgaView.isAnimating() or animView.isRunning() holds and loopCount also equals the
        // static giftId. Otherwise playback starts regardless.
        if ((svgaView.isAnimating() || animView.isRunning()) && loopCount == giftId) {
            //正在执行其他动画, 是否取消, 或者放进队列排队
            return;
        }
        AnimUtil.play(getContext(), animView, effectUrl);//animview
    }

    public void playMp4(String effectUrl, int loopCount, int giftType) {
        // giftType 23 gets the same 750:1334 height as the treasure view, while other types fill
        // the parent; both use center crop.
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        ScreenUtils.getScreenHeight(getContext());
        if (giftType == 23) {
            animView.setScaleType(ScaleType.CENTER_CROP);
            ViewGroup.LayoutParams lp = animView.getLayoutParams();
            lp.height = (int) (screenWidth * 1334 / 750.0);
            animView.setLayoutParams(lp);
        } else {
            animView.setScaleType(ScaleType.CENTER_CROP);
            ViewGroup.LayoutParams lp = animView.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            animView.setLayoutParams(lp);
        }

        // Same skip rule as playAnim, applied after the layout change, so a skipped call still
        // resizes animView.
        if ((svgaView.isAnimating() || animView.isRunning()) && loopCount == giftId) {
            //正在执行其他动画, 是否取消, 或者放进队列排队
            return;
        }
        AnimUtil.play(getContext(), animView, effectUrl);//animview
    }

    /**
     * A malformed effectUrl makes new URL throw, which propagates to showGift's catch. Decoding is
     * asynchronous, and a parse error neither plays nor reports anything.
     */
    public void playSvga(String effectUrl, int loopCount) throws Exception {
        if ((svgaView.isAnimating() || animView.isRunning()) && loopCount == giftId) {
            return;
        }

        URL url;
        url = new URL(effectUrl);
        SVGAParser parser = new SVGAParser(getContext());
        parser.decodeFromURL(url, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                svgaView.setImageDrawable(drawable);
                svgaView.startAnimation();
            }

            @Override
            public void onError() {
            }
        }, null);
    }

    public void showTreasure(String bgUrl, String avatar, int count, TreasureListener listener) {
        // A call during playback is ignored entirely, so the earlier TreasureListener stays in
        // place.
        if (treasureSvga.isAnimating()) {
            return;
        }
        this.treasureListener = listener;
        Log.d("GiftEffectView", "drawTreaSureEffect: count=" + count + ",headUrl=" + avatar);
        int fps = 0;
        // Counts 0 to 9 map to 200 down to 20 in steps of 20 (200 − 20 × count), so count 3 gives
        // 140; any other count leaves 0.
        switch (count) {
            case 0:
                fps = 200;
                break;

            case 1:
                fps = 180;
                break;
            case 2:
                fps = 160;
                break;

            case 3:
                fps = 140;
                break;

            case 4:
                fps = 120;
                break;

            case 5:
                fps = 100;
                break;
            case 6:
                fps = 80;
                break;
            case 7:
                fps = 60;
                break;
            case 8:
                fps = 40;
                break;
            case 9:
                fps = 20;
                break;
        }
        // The value is used as the start frame for stepToFrame with play enabled.
        int repeat = fps;
        svgaParser.decodeFromAssets(bgUrl, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // Checked again because decoding is asynchronous and another call may have started
                // playback meanwhile.
                if (!treasureSvga.isAnimating()) {
                    GlideApp.with(GiftEffectView.this.getContext())
                            .asBitmap()
                            .load(avatar)
                            .apply(RequestOptions.circleCropTransform())
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    // The circle-cropped avatar fills the SVGA image key "tx". The
                                    // view becomes visible only once this bitmap arrives, so no
                                    // treasure shows until the avatar has loaded.
                                    SVGADynamicEntity bitmapLayer = new SVGADynamicEntity();
                                    bitmapLayer.setDynamicImage(bitmap, "tx");
                                    SVGADrawable drawable = new SVGADrawable(videoItem, bitmapLayer);
                                    treasureSvga.setImageDrawable(drawable);
                                    treasureSvga.stepToFrame(repeat, true);
                                    treasureSvga.setVisibility(VISIBLE);
                                }
                            });
                }
            }

            @Override
            public void onError() {
            }
        }, null);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (svgaView != null) {
            svgaView.clearAnimation();
        }
        if (treasureSvga != null) {
            treasureSvga.clearAnimation();
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        if (resourceListener != null) {
            post(() -> notifyResourceFailed(msg));
        }
    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoRender(int frameIndex, AnimConfig config) {

    }

    @Override
    public boolean onVideoConfigReady(AnimConfig config) {
        return true;
    }

    @Override
    public void onVideoComplete() {
        // MP4 completion is posted to finishEffect only with a listener, so without one playing is
        // left as it was.
        if (effectListener != null) {
            post(() -> finishEffect());
        }
    }

    @Override
    public void onVideoDestroy() {

    }

    @Override
    public void onStep(int i, double v) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRepeat() {

    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isTreasurePlaying() {
        // Delegates to treasureSvga.isAnimating(); no separate flag is kept here.
        return treasureSvga.isAnimating();
    }

    /**
     * The listener receives onEffectEnd from the slide-out end, SVGA finish, MP4 completion and
     * the invalid-Activity path.
     */
    public void setGiftEffectListener(EffectListener effectListener) {
        this.effectListener = effectListener;
    }

    public void setLoadResourceListener(ResourceListener resourceListener) {
        this.resourceListener = resourceListener;
    }

    public interface EffectListener {
        void onEffectEnd();
    }

    public interface ResourceListener {
        void onResourceFailed(String errorMsg);
    }

    public interface TreasureListener {
        void onTreasureEnd();
    }

}
