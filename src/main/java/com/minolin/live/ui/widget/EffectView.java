/*
 * Drives the full-screen visual layer of a live room: gift icons flying between mic seats,
 * full-screen MP4 or SVGA gift animations, sliding gift banners, plant-bean and upgrade banners,
 * car animations, a treasure box with a countdown, PK animations and a barrage. Gift messages come
 * from the gift core listener or from PK EventBus events and pass through showRoomGift or
 * showMultiGift. From there they fan out to the combo view, the flying-icon surface, the banner
 * queue and a delayed GiftHandler message. That message is throttled and serialized by effectBusy
 * and vggBusy, and the finish or failure callbacks pull the next item from pendingGifts. Gift
 * banners and other banners share bannerBusy and bannerShowing, so a new banner waits while one is
 * active. initViews binds everything and registers listeners, and release must undo it.
 */
package com.minolin.live.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.daasuu.library.FPSSurfaceView;
import com.daasuu.library.SimpleFrameItem;
import com.hjq.language.MultiLanguages;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.glide.GlideApp;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qgame.animplayer.AnimConfig;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.util.ScaleType;
import com.minolin.core.Constants;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.bean.BaseBannerVo;
import com.minolin.core.bean.RoomQueueInfo;
import com.minolin.core.common.BannerListener;
import com.minolin.core.gift.GiftCoreImpl;
import com.minolin.core.gift.GiftInfo;
import com.minolin.core.gift.GiftReceiveInfo;
import com.minolin.core.gift.IGiftCore;
import com.minolin.core.gift.ILuckyGiftBannerVo;
import com.minolin.core.gift.UpgradeGiftEvent;
import com.minolin.core.gift.UpgradeGiftInfo;
import com.minolin.core.initial.InitModel;
import com.minolin.core.ludo.model.LudoModel;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.RoomEvent;
import com.minolin.core.pk.bean.PKInfo;
import com.minolin.core.pk.bean.PKPropReceiveInfo;
import com.minolin.core.pk.event.EventPKProp;
import com.minolin.core.plantbean.bean.PlantbeanBannerVo;
import com.minolin.core.plantbean.evt.PlantBeanEvent;
import com.minolin.core.room.bean.RoomInfo;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.core.user.model.VipModel;
import com.minolin.core.utils.EffectController;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.BitmapUtils;
import com.minolin.framework.util.util.SpUtils;
import com.minolin.live.R;
import com.minolin.live.room.avroom.fragment.RoomPKCrossCreateFragment;
import com.minolin.live.room.avroom.widget.ComboButton;
import com.minolin.live.room.avroom.widget.ComboGiftView;
import com.minolin.live.room.avroom.widget.ComingMsgView;
import com.minolin.live.room.avroom.widget.LuckyGiftWinListView;
import com.minolin.live.room.avroom.widget.PlantbeanBannerView;
import com.minolin.live.room.avroom.widget.UpgradeGiftBannerView;
import com.minolin.live.utils.AnimPlayHelper;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.SvgaUtils;

import com.daasuu.library.callback.AnimCallback;
import callback.ResultCallback;
import com.minolin.framework.util.util.ScreenUtils;
import app.util.DisplayUtils;
import com.daasuu.library.drawer.BitmapDrawer;


import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.libpag.PAGView;

public class EffectView extends ConstraintLayout {
    /**
     * Static flag shared by every instance. It is true from the start of a PK match-success
     * animation until that MP4 completes or fails.
     */
    public static boolean pkMatchShowing;
    private View maskView;
    private BarrageView barrageView;
    private FPSSurfaceView fpsSurfaceView;
    private SVGAImageView treasureView;
    private TextView receiveTreasureButton;
    private ComboButton comboButton;
    private ComboGiftView comboGiftView;
    private LuckyGiftWinListView luckyWinListView;
    private SVGAImageView readyGoView;
    private ComingMsgView comingMsgView1;
    private ComingMsgView comingMsgView2;
    private AnimView pkMp4View;
    private AnimView carMp4View;
    private SVGAImageView carSvgaView;
    private SVGAImageView giftSvgaView;
    private AnimView giftMp4View;
    private AgencyEffectView agencyView;
    private PlantbeanBannerView plantBeanBannerView;
    private UpgradeGiftBannerView upgradeBannerView;
    /**
     * Optional listener. It receives the pool gold and timestamp carried by each single or multi
     * gift message, even when the gift itself is not shown, and release clears it.
     */
    private LuckyGiftPoolListener luckyPoolListener;

    public void setUpdateLuckyGiftPoolListener(LuckyGiftPoolListener luckyPoolListener) {
        this.luckyPoolListener = luckyPoolListener;
    }

    public interface LuckyGiftPoolListener {
        void onPoolUpdate(long poolGold, long timestamp);
    }

    /**
     * Passed to playCar. The car SVGA finish, the car SVGA load error, the car MP4 completion and
     * the car MP4 failure all report false as the completed flag.
     */
    public interface EffectEndCallback {
        void onEffectEnd(boolean completed);
    }

    /**
     * Callback for showTreasure. onReceive fires on a button click, or at once when the box
     * finishes with the countdown on but no seconds left. onFinish(true) fires when the box
     * finishes with the countdown off. onFinish(false) fires on a load failure or when a countdown
     * reaches zero.
     */
    public interface TreasureCallback {
        void onReceive();

        void onFinish(boolean completed);
    }

    /**
     * GiftReceiveInfo items waiting for a full-screen MP4 or SVGA slot. enqueueGiftEffect fills
     * the list, playNextPendingGift takes items from the front one at a time, and setPureMode and
     * release empty it.
     */
    private final List pendingGifts = new ArrayList<>();
    /**
     * Gift banners waiting while a banner is busy or showing. The list is capped at
     * EffectController.giftMsgNum by dropping the oldest entry: with a cap of 3 and three entries
     * waiting, a fourth removes the first before it is added.
     */
    private final List bannerGiftQueue = new ArrayList<>();
    /**
     * Plant-bean and upgrade-gift banners, read as BaseBannerVo by bannerRunnable. Their queue has
     * no cap, and release empties it.
     */
    private final List bannerQueue = new ArrayList<>();

    /**
     * effectBusy marks a gift MP4 in flight and vggBusy marks a gift SVGA in flight. playEffect
     * and playNextPendingGift start nothing while either is set, and the finish, failure and skip
     * paths clear them.
     */
    private boolean effectBusy;
    private boolean vggBusy;
    private EffectEndCallback effectEndCallback;
    /**
     * True while the treasure box runs, from showTreasure until its finish, the end of its
     * countdown or a load failure. isEffectPlaying exposes it.
     */
    private boolean effectPlaying;
    private TreasureCallback treasureCallback;
    /**
     * Both sizes are 50dp in pixels. iconSize shifts flight start and end points and takes part in
     * computing the anchor points below.
     */
    private int iconSize, giftImageSize;
    /**
     * Anchor points in screen pixels, computed once in initViews. Flying icons pause at
     * topCenterPoint at double size. centerPoint is the start when the sender has no mic point.
     * sidePoint is the extra destination for all-in-room gifts.
     */
    private final Point topCenterPoint = new Point();
    private final Point centerPoint = new Point();
    private final Point sidePoint = new Point();
    private GiftHandler giftHandler;
    /**
     * Gift bitmaps scaled to 50dp and keyed by gift URL, so repeated gifts skip the Glide load.
     * Entries are only added while the view lives and are emptied in release.
     */
    private final Map<String, Bitmap> bitmapCache = new HashMap<>();
    /**
     * Set by suspendEffects. While true, room and multi gifts are ignored on arrival, flying icons
     * are skipped and a queued MP4 gift is dropped instead of played.
     */
    private boolean suspended = false;
    /**
     * Time of the last gift that passed the 2-second throttle in enqueueGiftEffect. Gifts arriving
     * inside that window go straight to pendingGifts.
     */
    private long lastGiftTime = 0L;
    private RelativeLayout giftBannerLayout;
    private SVGAImageView bannerSvgaView;
    private PAGView bannerPagView;
    private ImageView bannerAvatarView;
    private View benefactorContainer;
    private ImageView benefactorAvatar;
    private ImageView benefactorCpAvatar;
    private ImageView heartIcon;
    private ImageView giftImage;
    private TextView benefactorNick;
    private ImageView vip5Tag;
    private ImageView levelIcon;
    private TextView receiverNick;
    private TextView treasureNick;
    /**
     * Countdown length in seconds shown after the treasure animation. A value of zero or less
     * makes the box call onReceive at once.
     */
    private long treasureSeconds;
    /**
     * When false, the treasure box ends with onFinish(true) as soon as its animation finishes,
     * with no receive button and no countdown.
     */
    private boolean countdownEnabled;
    /**
     * One ValueAnimator is reused for every countdown. Its values and duration are set again
     * before each start, and its update listener drives both the button label and the timeout
     * finish.
     */
    private ValueAnimator treasureCountdown;

    /**
     * These are held in fields so release can cancel banner slide and fade animations that are
     * still running.
     */
    private ObjectAnimator translateInAnimator;
    private ObjectAnimator alphaInAnimator;
    private ObjectAnimator translateOutAnimator;
    private ObjectAnimator alphaOutAnimator;

    /**
     * bannerBusy covers a gift banner from showGiftBanner until it slides out or fails.
     * bannerShowing covers a plant-bean or upgrade banner until its listener reports the end. A
     * new banner of either kind waits in its queue while either flag is set.
     */
    private boolean bannerBusy;
    private ImageView giftLightBg;
    /**
     * Start time of the last banner taken by bannerRunnable. It keeps a gap of at least 5000 ms
     * between such banners.
     */
    private volatile long lastBannerTime;
    private volatile boolean bannerShowing = false;
    /**
     * Set by setPureMode. It blocks flying icons, full-screen gift effects and super gifts, but
     * combo views and gift banners still show.
     */
    private boolean pureMode = false;
    /**
     * True when the app language is Arabic. It mirrors the banner slide directions, the side
     * point's x, the PAG asset names and the gift-count text.
     */
    private boolean arabicLayout;

    /**
     * Entry point for gift messages from the gift core. It is registered at the end of initViews
     * and unregistered in release.
     */
    private final GiftCoreImpl.GiftMsgListener giftMsgListener = new GiftCoreImpl.GiftMsgListener() {
        @Override
        public void onReceiveGift(GiftReceiveInfo receiveGiftInfo) {
            showRoomGift(receiveGiftInfo);
            // The pool update runs even when showRoomGift returned early, because the room is
            // minimized or effects are suspended.
            if (luckyPoolListener != null) {
                luckyPoolListener.onPoolUpdate(receiveGiftInfo.getPoolGold(), receiveGiftInfo.getTimestamp());
            }
        }

        @Override
        public void onReceiveMultiGift(GiftReceiveInfo receiveGiftInfo) {
            showMultiGift(receiveGiftInfo);
            if (luckyPoolListener != null) {
                luckyPoolListener.onPoolUpdate(receiveGiftInfo.getPoolGold(), receiveGiftInfo.getTimestamp());
            }
        }

        @Override
        public void onReceiveSuperGift(GiftReceiveInfo receiveGiftInfo) {
            // Super gifts skip flying icons and banners and go straight to the delayed full-screen
            // queue, except in pure mode.
            if (!pureMode) {
                showSuperGift(receiveGiftInfo);
            }
        }
    };

    // 隐藏 礼物横幅
    private final Runnable hideBannerRunnable = () -> slideOutGiftBanner();

    public EffectView(Context context) {
        // Each constructor runs initViews, which also registers this view with EventBus and the
        // gift core, so every instance needs a matching release call.
        super(context);
        initViews();
    }

    public EffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public EffectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The isRegistered guard keeps EventBus from throwing when the same instance is registered
        // a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        LayoutInflater.from(getContext()).inflate(R.layout.layout_effect, this, true);
        // The language is read only once here, so a language change reaches only views created
        // afterwards.
        arabicLayout = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(getContext()), Constants.LANG_AR);
        maskView = findViewById(R.id.mask_view);
        fpsSurfaceView = findViewById(R.id.fps_surface_view);
        comingMsgView1 = findViewById(R.id.cmv_msg_1);
        comingMsgView2 = findViewById(R.id.cmv_msg_2);
        carSvgaView = findViewById(R.id.car_svga_view);
        carMp4View = findViewById(R.id.car_mp4_view);
        giftSvgaView = findViewById(R.id.gift_svga_view);
        giftMp4View = findViewById(R.id.gift_mp4_view);
        pkMp4View = findViewById(R.id.pk_mp4_view);
        readyGoView = findViewById(R.id.ready_go_view);
        treasureView = findViewById(R.id.treasure_animview);
        receiveTreasureButton = findViewById(R.id.btn_receive_treasure);
        // 礼物横幅 ui
        giftBannerLayout = findViewById(R.id.rl_gift_banner);
        bannerSvgaView = findViewById(R.id.img_bg);
        bannerPagView = findViewById(R.id.pag_bg);
        bannerAvatarView = giftBannerLayout.findViewById(R.id.iv_avatar);
        giftLightBg = findViewById(R.id.gift_light_bg);
        giftImage = findViewById(R.id.gift_img);
        benefactorContainer = findViewById(R.id.benefactor_container);
        benefactorCpAvatar = findViewById(R.id.benefactor_avatar_cp);
        heartIcon = findViewById(R.id.iv_heart);
        benefactorAvatar = findViewById(R.id.benefactor_avatar);
        benefactorNick = findViewById(R.id.benefactor_nick);
        vip5Tag = findViewById(R.id.tag_vip5);
        levelIcon = findViewById(R.id.iv_level);
        receiverNick = findViewById(R.id.receiver_nick);
        treasureNick = findViewById(R.id.gift_number);
        // end
        comboGiftView = findViewById(R.id.combo_view);
        comboButton = findViewById(R.id.btn_combo);
        luckyWinListView = findViewById(R.id.lucky_gift_win_view);
        barrageView = findViewById(R.id.barrage_view);
        // The barrage shows at most 3 lines, each item takes 9000 ms to cross, items are spaced
        // 1000 to 3000 ms apart, and nothing repeats.
        barrageView.setDisplayLines(3);
        barrageView.setAnimationTime(9000);
        barrageView.setMinIntervalTime(1000);
        barrageView.setMaxIntervalTime(3000);
        barrageView.setRepeat(false);
        barrageView.setViewHolder((context, t, position) -> createBarrageView(context, t, position));

        iconSize = ScreenUtils.dip2px(getContext(), 50);
        giftImageSize = ScreenUtils.dip2px(getContext(), 50);
        // Example at density 3 on a 1080×1920 screen, where iconSize is 150: topCenterPoint is
        // (390, 960), centerPoint is (465, 30) and sidePoint is (900, 180), or (0, 180) in Arabic.
        topCenterPoint.x = ScreenUtils.getScreenWidth(getContext()) / 2 - iconSize;
        topCenterPoint.y = ScreenUtils.getScreenHeight(getContext()) / 2;
        centerPoint.x = ScreenUtils.getScreenWidth(getContext()) / 2 - iconSize / 2;
        centerPoint.y = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(10);
        sidePoint.x = arabicLayout ? 0 : ScreenUtils.getScreenWidth(getContext()) - iconSize - com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(10);
        sidePoint.y = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(60);
        // Delayed gift messages go through this handler, which holds the view only through a weak
        // reference.
        giftHandler = new GiftHandler(this);

        carSvgaView.setClearsAfterStop(true);
        carSvgaView.setLoops(1);
        // The finish callback is posted to this view, and it hides the car view only when an end
        // callback is set.
        carSvgaView.setCallback(new com.opensource.svgaplayer.SVGACallback() {
            @Override
            public void onFinished() {
                post(() -> {
                    if (effectEndCallback != null) {
                        effectEndCallback.onEffectEnd(false);
                        carSvgaView.setVisibility(GONE);
                    }
                });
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
        carMp4View.setLoop(1);
        carMp4View.setScaleType(ScaleType.CENTER_CROP);
        // The car MP4 plays once. Completion and failure both post onEffectEnd(false), so a caller
        // cannot tell them apart.
        carMp4View.setAnimListener(new IAnimListener() {
            @Override
            public boolean onVideoConfigReady(AnimConfig config) {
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
                carMp4View.post(() -> {
                    if (effectEndCallback != null) {
                        effectEndCallback.onEffectEnd(false);
                    }
                });
            }

            @Override
            public void onVideoDestroy() {

            }

            @Override
            public void onFailed(int errorType, String errorMsg) {
                carMp4View.post(() -> {
                    if (effectEndCallback != null) {
                        effectEndCallback.onEffectEnd(false);
                    }
                });
            }
        });

        bannerPagView.setScaleMode(3);
        bannerPagView.setRepeatCount(-1);

        giftSvgaView.setClearsAfterStop(true);
        giftSvgaView.setLoops(1);
        // The finish callback clears vggBusy and hides the view before asking for the next pending
        // gift, because playNextPendingGift refuses while the flag is set.
        giftSvgaView.setCallback(new com.opensource.svgaplayer.SVGACallback() {
            @Override
            public void onFinished() {
                vggBusy = false;
                giftSvgaView.setVisibility(GONE);
                playNextPendingGift();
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

        giftMp4View.setLoop(1);
        giftMp4View.setScaleType(ScaleType.CENTER_CROP);
        // Completion and failure both post the flag reset, so the next pending gift starts on the
        // UI thread after the player has reported.
        giftMp4View.setAnimListener(new IAnimListener() {
            @Override
            public boolean onVideoConfigReady(AnimConfig config) {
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
                giftMp4View.post(() -> {
                    effectBusy = false;
                    playNextPendingGift();
                });
            }

            @Override
            public void onVideoDestroy() {

            }

            @Override
            public void onFailed(int errorType, String errorMsg) {
                giftMp4View.post(() -> {
                    effectBusy = false;
                    playNextPendingGift();
                });
            }
        });

        pkMp4View.setLoop(1);
        pkMp4View.setScaleType(ScaleType.CENTER_CROP);
        // The PK match animation only toggles pkMatchShowing and its own visibility, and it leaves
        // the gift queue alone.
        pkMp4View.setAnimListener(new IAnimListener() {
            @Override
            public boolean onVideoConfigReady(AnimConfig config) {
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
                pkMp4View.post(() -> {
                    pkMatchShowing = false;
                    pkMp4View.setVisibility(GONE);
                });
            }

            @Override
            public void onVideoDestroy() {

            }

            @Override
            public void onFailed(int errorType, String errorMsg) {
                pkMp4View.post(() -> {
                    pkMatchShowing = false;
                    pkMp4View.setVisibility(GONE);
                });
            }
        });

        readyGoView.setLoops(1);
        readyGoView.setCallback(new com.opensource.svgaplayer.SVGACallback() {
            @Override
            public void onFinished() {
                // The null check matters because release sets readyGoView to null, and a finish
                // callback may still arrive afterwards.
                if (readyGoView != null) {
                    readyGoView.setVisibility(GONE);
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

        treasureView.setLoops(1);
        treasureView.setClearsAfterStop(false);
        treasureView.setCallback(new com.opensource.svgaplayer.SVGACallback() {
            @Override
            public void onFinished() {
                // Runs after the box animation ends. With the countdown on and seconds left, it
                // shows the receive button and counts down. With the countdown on but no seconds,
                // it hides the box, calls onReceive and starts a 10-second countdown that ends in
                // onFinish(false). With the countdown off, it calls onFinish(true).
                post(() -> {
                    if (countdownEnabled) {
                        if (treasureSeconds > 0) {
                            if (receiveTreasureButton != null) {
                                receiveTreasureButton.setVisibility(VISIBLE);
                            }
                            // Example: treasureSeconds 5 runs the animator from 5 to 0 over 5000
                            // ms, and the button label follows each value.
                            treasureCountdown.setIntValues((int) treasureSeconds, 0);
                            treasureCountdown.setDuration(treasureSeconds * 1000);
                            treasureCountdown.start();
                        } else {
                            if (receiveTreasureButton != null) {
                                receiveTreasureButton.setVisibility(GONE);
                            }
                            if (treasureView != null) {
                                treasureView.setVisibility(GONE);
                            }
                            if (treasureCallback != null) {
                                treasureCallback.onReceive();
                            }
                            treasureCountdown.setIntValues(10, 0);
                            treasureCountdown.setDuration(10 * 1000);
                            treasureCountdown.start();
                        }
                    } else {
                        effectPlaying = false;
                        if (receiveTreasureButton != null) {
                            receiveTreasureButton.setVisibility(GONE);
                        }
                        if (treasureView != null) {
                            treasureView.setVisibility(GONE);
                        }
                        if (treasureCallback != null) {
                            treasureCallback.onFinish(true);
                        }
                    }
                });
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
        int giftMp4Width = ScreenUtils.getScreenWidth(getContext());
        ViewGroup.LayoutParams treasureParams = treasureView.getLayoutParams();
        // Keeps the box height at 1334/750 of the screen width. A 1080-pixel-wide screen gives
        // 1334 × 1080 / 750 = 1920.96, cut to 1920.
        treasureParams.height = (int) (1334 * giftMp4Width / 750.0);
        treasureView.setLayoutParams(treasureParams);

        receiveTreasureButton.setOnClickListener(this::onReceiveTreasureClick);

        // Default is 10 to 0 over 10 seconds with linear timing, so each value lasts about one
        // second.
        treasureCountdown = ValueAnimator.ofInt(10, 0);
        treasureCountdown.setInterpolator(new LinearInterpolator());
        treasureCountdown.setDuration(10 * 1000);
        treasureCountdown.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                // Any positive value rewrites the label as the receive text followed by the count
                // in brackets. Reaching 0 hides the button and box and ends the treasure with
                // onFinish(false).
                if (value > 0) {
                    receiveTreasureButton.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.receive) + "(" + value + ")");
                } else {
                    effectPlaying = false;
                    receiveTreasureButton.setVisibility(GONE);
                    if (treasureView != null) {
                        treasureView.setVisibility(GONE);
                    }
                    if (treasureCallback != null) {
                        treasureCallback.onFinish(false);
                    }
                }
            }
        });

        // Registered after every child view is bound, because the listener's callbacks use those
        // views.
        CoreManager.getCore(IGiftCore.class).registerGiftMsgListener(giftMsgListener);
    }

    /**
     * Builds one barrage bubble, 50dp high, for a chat room message. The avatar comes from the
     * message extension, falls back to the current user's avatar, and is an empty string when no
     * current user info exists.
     */
    private View createBarrageView(Context context, Object data, int position) {
        ChatRoomMessage t = (ChatRoomMessage) data;
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_bubble_text_barrage, null);
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.dp_50));
        itemView.setLayoutParams(lp);
        TextView tvContent = itemView.findViewById(R.id.tv_content);
        tvContent.setText(t.getContent());
        String avatar;
        if (t.getChatRoomMessageExtension() != null) {
            avatar = t.getChatRoomMessageExtension().getSenderAvatar();
        } else {
            UserInfo user = CoreManager.getCore(IUserCore.class).getCurrentUserInfo();
            avatar = user == null ? "" : user.getAvatar();
        }
        ImageView ivAvatar = itemView.findViewById(R.id.iv_avatar);
        //加载用户头像
        ImageLoader.loadImageNoCache(avatar, ivAvatar);
        return itemView;
    }

    /**
     * A click receives the treasure: it hides the button and box and calls onReceive.
     * effectPlaying stays set until the running countdown reaches zero.
     */
    private void onReceiveTreasureClick(View view) {
        receiveTreasureButton.setVisibility(GONE);
        if (treasureView != null) {
            treasureView.setVisibility(GONE);
        }
        if (treasureCallback != null) {
            treasureCallback.onReceive();
        }
    }

    /**
     * Created on the first agency gift and inserted at child index 1, so it draws above the first
     * layout child and below the later ones.
     */
    private void initAgencyView() {
        if (agencyView == null) {
            agencyView = new AgencyEffectView(getContext());
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            agencyView.setLayoutParams(params);
            addView(agencyView, 1);
        }
    }

    /**
     * Each message is added and startBarrage is called again, and the barrage view stays visible
     * afterwards.
     */
    public void showBarrage(ChatRoomMessage message) {
        if (barrageView != null) {
            barrageView.setVisibility(VISIBLE);
            barrageView.addBarrage(message);
            barrageView.startBarrage();
        }
    }

    public void playCar(String vggUrl, String mp4Url, EffectEndCallback callback) {
        // MP4 wins when its URL is non-empty. The callback is stored before playback, so it
        // replaces any earlier callback even when the new playback is then skipped.
        this.effectEndCallback = callback;
        if (!TextUtils.isEmpty(mp4Url)) {
            playCarMp4(mp4Url);
        } else {
            playCarSvga(vggUrl);
        }
    }

    public void playCarSvga(String vggUrl) {
        // Returns when either car player is still running, so a second car arriving mid-animation
        // is not shown and its callback is not called.
        if (carSvgaView.isAnimating() || carMp4View.isRunning()) {
            return;
        }
        // A load or play error ends the effect with onEffectEnd(false) and hides the view, the
        // same as the normal finish path.
        SvgaUtils.INSTANCE.playAssetWithCallbacks(carSvgaView, vggUrl, false, (code, msg) -> {
            if (effectEndCallback != null) {
                effectEndCallback.onEffectEnd(false);
                carSvgaView.setVisibility(GONE);
            }
            return null;
        }, null, true);
    }

    public void playGiftSvga(String vggUrl) {
        // playEffect calls this after setting vggBusy. The error callback clears the flag and
        // advances the queue, while the callback that receives the loaded entity releases the SVGA
        // sound manager.
        SvgaUtils.INSTANCE.playAssetWithCallbacks(giftSvgaView, vggUrl, false, (code, msg) -> {
            vggBusy = false;
            giftSvgaView.setVisibility(GONE);
            playNextPendingGift();
            return null;
        }, se -> {
            com.opensource.svgaplayer.SVGASoundManager.release();
            return null;
        }, true);
    }

    public void showTreasure(boolean showCountDown, String vggUrl, String avatar, int receiveUserLevel, long countDownSeconds, TreasureCallback callback) {
        // The countdown settings and callback are stored before loading, because the finish
        // callbacks read the fields rather than the arguments.
        effectPlaying = true;
        countdownEnabled = showCountDown;
        treasureSeconds = countDownSeconds;
        treasureCallback = callback;
        int frame = 0;
        // The start frame goes down by 20 per level: level 0 starts at 200 and level 3 at 140. Any
        // level outside 0 to 9 keeps frame 0.
        switch (receiveUserLevel) {
            case 0:
                frame = 200;
                break;
            case 1:
                frame = 180;
                break;
            case 2:
                frame = 160;
                break;
            case 3:
                frame = 140;
                break;
            case 4:
                frame = 120;
                break;
            case 5:
                frame = 100;
                break;
            case 6:
                frame = 80;
                break;
            case 7:
                frame = 60;
                break;
            case 8:
                frame = 40;
                break;
            case 9:
                frame = 20;
                break;
            default:
                break;
        }
        final int finalFrame = frame;
        // A failure to load the SVGA ends the treasure at once with onFinish(false) and skips the
        // countdown.
        SvgaUtils.INSTANCE.playFromAssets(treasureView, vggUrl, false, (code, msg) -> {
            effectPlaying = false;
            if (treasureView != null) {
                treasureView.setVisibility(GONE);
            }
            if (callback != null) {
                callback.onFinish(false);
            }
            return null;
        }, se -> {
            // Playback waits for the circle-cropped receiver avatar, which is drawn into the image
            // slot keyed "tx". A failed avatar load ends the treasure like an SVGA failure.
            GlideApp.with(BasicConfig.INSTANCE.getAppContext()).asBitmap().load(avatar).apply(RequestOptions.circleCropTransform()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition transition) {
                    com.opensource.svgaplayer.SVGADynamicEntity ImageDrawable = new com.opensource.svgaplayer.SVGADynamicEntity();
                    ImageDrawable.setDynamicImage(resource, "tx");
                    com.opensource.svgaplayer.SVGADrawable drawable = new com.opensource.svgaplayer.SVGADrawable(se, ImageDrawable);
                    if (treasureView != null) {
                        treasureView.setImageDrawable(drawable);
                        // stepToFrame with true jumps to finalFrame and plays from there, so a
                        // higher level plays a shorter remainder of the animation.
                        treasureView.stepToFrame(finalFrame, true);
                        treasureView.setVisibility(VISIBLE);
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    effectPlaying = false;
                    if (treasureView != null) {
                        treasureView.setVisibility(GONE);
                    }
                    if (callback != null) {
                        callback.onFinish(false);
                    }
                }
            });
            return null;
        }, false);
    }

    public void resetComboButton() {
        if (comboButton != null) comboButton.reset();
    }

    public boolean isPureMode() {
        return pureMode;
    }

    public boolean isEffectPlaying() {
        return effectPlaying;
    }

    public ComingMsgView getComingMsgView1() {
        return comingMsgView1;
    }

    public ComingMsgView getComingMsgView2() {
        return comingMsgView2;
    }

    public void playNextPendingGift() {
        // Starts the oldest pending gift only when neither an MP4 gift nor an SVGA gift is active.
        // Each finish, failure and skip path calls this, so the queue drains one gift per
        // completion.
        if (pendingGifts != null && pendingGifts.size() > 0 && !effectBusy && !vggBusy) {
            playEffect((GiftReceiveInfo) pendingGifts.remove(0));
        }
    }

    public void suspendEffects() {
        // Suspension only affects gifts that arrive later and queued MP4 gifts. An animation
        // already running keeps playing.
        suspended = true;
    }

    public void resumeEffects() {
        suspended = false;
    }

    public void showRoomGift(GiftReceiveInfo t) {
        // Each early return also skips the banner and combo view, so a minimized or suspended room
        // shows nothing for the gift.
        if (t == null) return;
        if (AvRoomDataManager.get().isMinimize()) return;
        if (suspended) return;
        // The room id is reset to 0, and the combo id is set to the sender's uid when a sender
        // exists.
        t.setRoomId(0);
        if (t.getSendUser() != null) {
            t.setComboId(t.getSendUser().getUid());
        }
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        GiftInfo giftInfo = t.getGift();
        if (roomInfo == null || giftInfo == null) return;
        // This branch covers messages marked isHasSelf from a sender other than the current user.
        // A gift whose only target is its own sender shows only for types in the send-self
        // whitelist, as combo, full effect and banner. Other self-sent gifts are dropped entirely.
        if (t.isHasSelf() && t.getUid() != CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
            if (t.getTargetUsers().size() == 1) {
                if (t.getUid() == t.getTargetUsers().get(0).getUid()) {
                    if (InitModel.get().isInSendSelfWhiteList(giftInfo.getGiftType())) {
                        // The combo view needs the gift's double-hit flag and a positive combo id,
                        // and it is never used during a PK battle.
                        if (giftInfo.isDoubleHit() && t.getComboId() > 0 && !AvRoomDataManager.get().isPkBattleMode()) {
                            comboGiftView.showGift(t, false, false);
                        }
                        showSelfGiftEffect(t);
                        showGiftBanner(t);
                        return;
                    }
                    return;
                }
            }
            if (giftInfo.isDoubleHit() && t.getComboId() > 0 && !AvRoomDataManager.get().isPkBattleMode()) {
                comboGiftView.showGift(t, false, false);
            }
            // For gifts to others, whitelisted types fly with isEnterMic false and other types
            // with true. The sender's own seat is therefore excluded only for non-whitelisted
            // gifts.
            if (InitModel.get().isInSendSelfWhiteList(giftInfo.getGiftType())) {
                playGiftEffect(t, false);
            } else {
                playGiftEffect(t, true);
            }
            showGiftBanner(t);
        } else {
            if (giftInfo.isDoubleHit() && t.getComboId() > 0 && !AvRoomDataManager.get().isPkBattleMode()) {
                comboGiftView.showGift(t, false, false);
            }
            // Here the sender's seat is excluded from flights unless the sender is the current
            // user.
            playGiftEffect(t, t.getUid() != CoreManager.getCore(IAuthCore.class).getCurrentUid() ? true : false);
            showGiftBanner(t);
        }
    }

    public void showMultiGift(GiftReceiveInfo t) {
        if (t == null) return;
        if (AvRoomDataManager.get().isMinimize()) return;
        if (suspended) return;
        GiftInfo giftInfo = t.getGift();
        if (giftInfo == null) return;
        // Same routing as showRoomGift, except the room and combo ids stay as received, no room
        // info is required, and the combo view learns whether the gift went to everyone or to all
        // in the room.
        if (t.isHasSelf() && t.getUid() != CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
            if (t.getTargetUsers().size() == 1) {
                if (t.getUid() == t.getTargetUsers().get(0).getUid()) {
                    if (InitModel.get().isInSendSelfWhiteList(giftInfo.getGiftType())) {
                        if (giftInfo.isDoubleHit() && t.getComboId() > 0 && !AvRoomDataManager.get().isPkBattleMode()) {
                            comboGiftView.showGift(t, t.isSendAll(), t.isAllInRoom());
                        }
                        showSelfGiftEffect(t);
                        showGiftBanner(t);
                        return;
                    }
                    return;
                }
            }
            if (giftInfo.isDoubleHit() && t.getComboId() > 0 && !AvRoomDataManager.get().isPkBattleMode()) {
                comboGiftView.showGift(t, t.isSendAll(), t.isAllInRoom());
            }
            if (InitModel.get().isInSendSelfWhiteList(giftInfo.getGiftType())) {
                playGiftEffect(t, false);
            } else {
                playGiftEffect(t, true);
            }
            showGiftBanner(t);
        } else {
            if (giftInfo.isDoubleHit() && t.getComboId() > 0 && !AvRoomDataManager.get().isPkBattleMode()) {
                comboGiftView.showGift(t, t.isSendAll(), t.isAllInRoom());
            }
            playGiftEffect(t, t.getUid() != CoreManager.getCore(IAuthCore.class).getCurrentUid() ? true : false);
            showGiftBanner(t);
        }
    }

    public void showSuperGift(GiftReceiveInfo t) {
        // Skips the checks and flying icons of playGiftEffect and queues the full-screen effect
        // after 100 ms. The person count is the size of the target list.
        Message message = Message.obtain();
        message.what = 0;
        t.setPersonCount(t.getTargetUsers().size());
        message.obj = t;
        giftHandler.sendMessageDelayed(message, 100);
    }

    private void showSelfGiftEffect(GiftReceiveInfo t) {
        playGiftEffect(t, false);
    }

    private void playGiftEffect(GiftReceiveInfo t, boolean isEnterMic) {
        // Two independent parts follow, flying icons and a delayed full-screen effect. Both are
        // skipped in pure mode, when the "effect_gift_open" preference is false, or without gift
        // or room info.
        if (pureMode) return;
        if (!(Boolean) SpUtils.getSpValue(BasicConfig.INSTANCE.getAppContext(), "effect_gift_open", true)) return;
        GiftInfo giftInfo = t.getGift();
        if (giftInfo == null) return;
        RoomInfo roomInfo = AvRoomDataManager.get().getRoomInfo();
        if (roomInfo == null) return;
        // Icons fly only when the room's effect switch is not 1, effects are not suspended and no
        // PK battle runs.
        if (roomInfo.getGiftEffectSwitch() != 1 && !suspended && !AvRoomDataManager.get().isPkBattleMode()) {
            // New flights are refused once the surface holds max(micNum, 30) items. A 10-mic room
            // allows 30 items and a 40-mic room allows 40.
            int count = Math.max(roomInfo.getMicNum(), 30);
            if (fpsSurfaceView.getDisplayList().size() < count) {
                Bitmap cacheBitmap = bitmapCache.get(giftInfo.getGiftUrl());
                if (cacheBitmap != null) {
                    flyGiftToMics(t, cacheBitmap, isEnterMic);
                } else {
                    // On a cache miss the bitmap is loaded with submit(), scaled to 50dp, and
                    // posted to the UI thread before it is cached and flown. Returning true keeps
                    // Glide from passing it on to a target.
                    GlideApp.with(BasicConfig.INSTANCE.getAppContext()).asBitmap().skipMemoryCache(false).load(giftInfo.getGiftUrl()).listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            Bitmap temp = BitmapUtils.scaleBitmap(resource, com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(50), com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(50));
                            post(() -> {
                                bitmapCache.put(giftInfo.getGiftUrl(), temp);
                                flyGiftToMics(t, temp, isEnterMic);
                            });
                            return true;
                        }
                    }).submit();
                }
            }
        }
        // Outside a PK battle, any effect flag on the gift qualifies. In a PK battle, only the
        // "ordinary_prop" subtype with an MP4 or SVGA URL qualifies. The message reaches
        // GiftHandler after 200 ms.
        if ((!AvRoomDataManager.get().isPkBattleMode() && (giftInfo.isHasEffect() || giftInfo.isHasMp4Pic() || giftInfo.isHasVggPic()))
                || AvRoomDataManager.get().isPkBattleMode() && "ordinary_prop".equals(giftInfo.getGiftSubType()) && (!TextUtils.isEmpty(giftInfo.getMp4Url()) || !TextUtils.isEmpty(giftInfo.getVggUrl()))) {
            Message message = Message.obtain();
            message.what = 0;
            t.setPersonCount(t.getTargetUsers().size());
            message.obj = t;
            giftHandler.sendMessageDelayed(message, 200);
        }
    }

    private void flyGiftToMics(GiftReceiveInfo t, Bitmap tempBitmap, boolean isEnterMic) {
        // Adds one flight per destination. The start is the sender's mic point shifted right by
        // iconSize/5, which is 30 px when iconSize is 150, or centerPoint when the sender has no
        // mic point.
        if (tempBitmap == null || tempBitmap.isRecycled()) return;
        SparseArray<Point> micPoint = AvRoomDataManager.get().getMicPoint();
        if (micPoint == null) return;
        Point startPoint;
        int pos = AvRoomDataManager.get().getMicPosition(t.getUid());
        Point point = micPoint.get(pos);
        startPoint = new Point();
        if (point == null) {
            startPoint.x = centerPoint.x;
            startPoint.y = centerPoint.y;
        } else {
            startPoint.x = point.x + iconSize / 5;
            startPoint.y = point.y;
        }

        BitmapDrawer bitmapSource = new BitmapDrawer(tempBitmap);
        // All-in-room gifts fly to each queued member whose seat has a mic point. In cross PK,
        // positions above 3 are skipped, and with isEnterMic the sender's own seat is skipped.
        if (t.isAllInRoom()) {
            List<RoomQueueInfo> infoList = AvRoomDataManager.get().getRoomQueueMemberInfos();
            for (int i = 0; i < infoList.size(); i++) {
                int mPos = infoList.get(i).mRoomMicInfo.getPosition();
                if (AvRoomDataManager.get().isInCrossPk() && mPos > 3) {
                    continue;
                }
                // In ludo mode 1 with a known mic-list button, each member's flight goes from
                // sidePoint to that button instead of to a seat.
                if (LudoModel.getInstance().ludoMode == 1 && LudoModel.getInstance().btnMicListPoint != null) {
                    addFlyFrame(bitmapSource, sidePoint, LudoModel.getInstance().btnMicListPoint);
                } else {
                    Point p = micPoint.get(mPos);
                    if (p != null) {
                        if (isEnterMic && infoList.get(i).mChatRoomMember != null) {
                            if (t.getUid() == infoList.get(i).mChatRoomMember.getUid()) {
                                continue;
                            } else {
                                addFlyFrame(bitmapSource, startPoint, p);
                            }
                        } else {
                            addFlyFrame(bitmapSource, startPoint, p);
                        }
                    }
                }
            }
            // One extra flight follows the loop. In ludo mode 1 it starts and ends at sidePoint,
            // so the icon travels to the top centre and back.
            if (LudoModel.getInstance().ludoMode == 1) {
                addFlyFrame(bitmapSource, sidePoint, sidePoint);
            } else {
                addFlyFrame(bitmapSource, startPoint, sidePoint);
            }
        } else {
            // Targeted gifts fly to each target's seat. Targets without a mic point are skipped,
            // and with isEnterMic so is the sender when also a target.
            if (t.getTargetUsers() != null && t.getTargetUsers().size() > 0) {
                for (int j = 0; j < t.getTargetUsers().size(); j++) {
                    int pos1 = AvRoomDataManager.get().getMicPosition(t.getTargetUsers().get(j).getUid());
                    if (LudoModel.getInstance().ludoMode == 1 && LudoModel.getInstance().btnMicListPoint != null) {
                        if (pos1 >= -1) {
                            addFlyFrame(bitmapSource, sidePoint, LudoModel.getInstance().btnMicListPoint);
                        } else {
                            addFlyFrame(bitmapSource, sidePoint, sidePoint);
                        }
                    } else {
                        Point point1 = micPoint.get(pos1);
                        if (point1 != null) {
                            if (isEnterMic && t.getUid() == t.getTargetUsers().get(j).getUid()) {
                                continue;
                            } else {
                                addFlyFrame(bitmapSource, startPoint, point1);
                            }
                        }
                    }
                }
            }
        }
    }

    private void addFlyFrame(BitmapDrawer bitmapSource, Point startPoint, Point endPoint) {
        // Timeline: the icon appears at the start, waits 100 ms, moves to topCenterPoint while
        // growing to 2x over 800 ms, and holds for 500 ms. It then moves to the end point, shifted
        // by iconSize/5, back at 1x over 800 ms, about 2.2 s in all.
        SimpleFrameItem flyItem = new SimpleFrameItem();
        flyItem.attach(bitmapSource)
                .getAnimator()
                .transform(startPoint.x, startPoint.y)
                .waitTime(100)
                .to(800, topCenterPoint.x, topCenterPoint.y, 2, 2)
                .waitTime(500)
                .to(800, endPoint.x + iconSize / 5, endPoint.y, 1, 1)
                .call(new AnimCallback() {
                    @Override
                    public void call() {
                        // Removing the finished item shrinks the display list that playGiftEffect
                        // counts against its cap.
                        flyItem.setPlaying(true);
                        fpsSurfaceView.removeItem(flyItem);
                    }
                })
                .end();
        // All flights of one gift share the same BitmapDrawer, and each flight is its own surface
        // item.
        fpsSurfaceView.addItem(flyItem).start();
    }

    private void showGiftBanner(GiftReceiveInfo info) {
        // Nothing happens without gift info, or when VIP settings hide room gift banners.
        if (info == null || info.getGift() == null) return;
        if (VipModel.isHideRoomGiftBanner()) return;
        // While a gift banner is busy or another banner is showing, the info waits in
        // bannerGiftQueue. The finish paths later take entries from its front.
        if (bannerBusy || bannerShowing) {
            if (bannerGiftQueue.size() >= EffectController.giftMsgNum) {
                bannerGiftQueue.remove(0);
            }
            bannerGiftQueue.add(info);
            return;
        }
        // The banner value is gold price × count, then multiplied by the online count for
        // all-in-room gifts (minus one when isHasSelf is false) or by the number of targets.
        // Example: price 100, count 3 and 4 targets give 1200.
        int price = info.getGift().getGoldPrice() * info.getGiftNum();
        if (info.isAllInRoom()) {
            price = info.isHasSelf() ? (info.getGift().getGoldPrice() * info.getGiftNum() * AvRoomDataManager.get().getOnlineNum()) : (info.getGift().getGoldPrice() * info.getGiftNum() * (AvRoomDataManager.get().getOnlineNum() - 1));
        } else {
            if (info.getTargetUsers() != null && info.getTargetUsers().size() > 0) {
                price = info.getGift().getGoldPrice() * info.getGiftNum() * info.getTargetUsers().size();
            }
        }
        // Only values in [giftBannerMin, giftBannerMax) get a banner. Other values return before
        // bannerBusy is set, so the slot stays free.
        if (price < InitModel.get().giftBannerMin || price >= InitModel.get().giftBannerMax) {
            return;
        }
        // The slot is taken before any async load, so banners arriving during the load are queued
        // instead of overlapping.
        bannerBusy = true;
        // Senders with VIP level 5 or more get a PAG banner with their avatar and a level tag,
        // after the circle-cropped avatar has loaded.
        if (info.getSendUser() != null && info.getSendUser().getVipInfo() != null && info.getSendUser().getVipInfo().getVipLevel() >= 5) {
            GlideApp.with(BasicConfig.INSTANCE.getAppContext()).asBitmap().load(info.getAvatar()).apply(RequestOptions.circleCropTransform()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition transition) {
                    benefactorAvatar.setVisibility(INVISIBLE);
                    vip5Tag.setVisibility(VISIBLE);
                    bannerAvatarView.setImageBitmap(resource);
                    bannerAvatarView.setVisibility(VISIBLE);
                    String pagFile;
                    // Levels 5 to 8 each pick their own tag and PAG file, and any higher level
                    // uses the level-9 assets. Only level 5 uses a 30dp avatar start margin; the
                    // others use 45dp. Arabic layouts use the _ar files.
                    if (info.getSendUser().getVipInfo().getVipLevel() == 5) {
                        vip5Tag.setImageResource(R.drawable.tag_vip5);
                        pagFile = arabicLayout ? "pag/gift_banner_vip5_ar.pag" : "pag/gift_banner_vip5.pag";
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerAvatarView.getLayoutParams();
                        layoutParams.setMarginStart(DisplayUtils.dimenResToPx(R.dimen.dp_30));
                        layoutParams.topMargin = DisplayUtils.dimenResToPx(R.dimen.dp_30);
                        bannerAvatarView.setLayoutParams(layoutParams);
                    } else if (info.getSendUser().getVipInfo().getVipLevel() == 6) {
                        vip5Tag.setImageResource(R.drawable.tag_vip6);
                        pagFile = arabicLayout ? "pag/gift_banner_vip6_ar.pag" : "pag/gift_banner_vip6.pag";
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerAvatarView.getLayoutParams();
                        layoutParams.setMarginStart(DisplayUtils.dimenResToPx(R.dimen.dp_45));
                        layoutParams.topMargin = DisplayUtils.dimenResToPx(R.dimen.dp_30);
                        bannerAvatarView.setLayoutParams(layoutParams);
                    } else if (info.getSendUser().getVipInfo().getVipLevel() == 7) {
                        vip5Tag.setImageResource(R.drawable.tag_vip7);
                        pagFile = arabicLayout ? "pag/gift_banner_vip7_ar.pag" : "pag/gift_banner_vip7.pag";
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerAvatarView.getLayoutParams();
                        layoutParams.setMarginStart(DisplayUtils.dimenResToPx(R.dimen.dp_45));
                        layoutParams.topMargin = DisplayUtils.dimenResToPx(R.dimen.dp_30);
                        bannerAvatarView.setLayoutParams(layoutParams);
                    } else if (info.getSendUser().getVipInfo().getVipLevel() == 8) {
                        vip5Tag.setImageResource(R.drawable.tag_vip8);
                        pagFile = arabicLayout ? "pag/gift_banner_vip8_ar.pag" : "pag/gift_banner_vip8.pag";
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerAvatarView.getLayoutParams();
                        layoutParams.setMarginStart(DisplayUtils.dimenResToPx(R.dimen.dp_45));
                        layoutParams.topMargin = DisplayUtils.dimenResToPx(R.dimen.dp_30);
                        bannerAvatarView.setLayoutParams(layoutParams);
                    } else {
                        vip5Tag.setImageResource(R.drawable.tag_vip9);
                        pagFile = arabicLayout ? "pag/gift_banner_vip9_ar.pag" : "pag/gift_banner_vip9.pag";
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerAvatarView.getLayoutParams();
                        layoutParams.setMarginStart(DisplayUtils.dimenResToPx(R.dimen.dp_45));
                        layoutParams.topMargin = DisplayUtils.dimenResToPx(R.dimen.dp_30);
                        bannerAvatarView.setLayoutParams(layoutParams);
                    }
                    try {
                        // PAG playback errors are only logged, and the banner still binds and
                        // slides in.
                        bannerSvgaView.setVisibility(INVISIBLE);
                        bannerPagView.setVisibility(VISIBLE);
                        bannerPagView.setPath("assets://" + pagFile);
                        bannerPagView.play();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bindGiftInfo(-1, info);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // A failed avatar load frees the slot and stops both players. The next queued
                    // gift banner starts first, then any other banners.
                    bannerBusy = false;
                    bannerSvgaView.stopAnimation();
                    if (bannerPagView.isPlaying()) {
                        bannerPagView.stop();
                        bannerPagView.setVisibility(GONE);
                    }
                    giftBannerLayout.setVisibility(GONE);
                    if (bannerGiftQueue.size() > 0) {
                        showGiftBanner((GiftReceiveInfo) bannerGiftQueue.remove(0));
                    } else if (bannerQueue != null && bannerQueue.size() > 0) {
                        drainPendingBanners();
                    }
                }
            });
        } else {
            // Non-VIP path. Despite its name, svga being true selects a relation PAG file for a
            // single target with a CP flag or relation type 1 to 4. Every other case uses the SVGA
            // asset.
            bannerAvatarView.setVisibility(GONE);
            String svgaFile = "";
            boolean svga = false;
            // relationType -1 means no pair avatar. 0 marks a CP pair, for which bindGiftInfo
            // shows the heart.
            int relationType = -1;
            if (info.getTargetUsers() != null && info.getTargetUsers().size() == 1) {
                svga = true;
                if (info.getTargetUsers().get(0).isCpFlag()) {
                    svgaFile = "pag/cp_gift_banner.pag";
                    relationType = 0;
                } else {
                    relationType = info.getTargetUsers().get(0).getRelationType();
                    switch (info.getTargetUsers().get(0).getRelationType()) {
                        case 1:
                            svgaFile = "pag/soulmate_gift_banner.pag";
                            break;
                        case 2:
                            svgaFile = "pag/bff_gift_banner.pag";
                            break;
                        case 3:
                            svgaFile = "pag/bestie_gift_banner.pag";
                            break;
                        case 4:
                            svgaFile = "pag/buddy_gift_banner.pag";
                            break;
                        default:
                            svga = false;
                            break;
                    }
                }
            }
            if (svga) {
                try {
                    bannerSvgaView.setVisibility(INVISIBLE);
                    bannerPagView.setVisibility(VISIBLE);
                    bannerPagView.setPath("assets://" + svgaFile);
                    bannerPagView.play();

                    benefactorAvatar.setVisibility(VISIBLE);
                    ImageLoader.loadCircleImage(info.getAvatar(), benefactorAvatar, false, 60, 60);
                    vip5Tag.setVisibility(GONE);
                    // Binding here runs right after play is called. An exception on this path
                    // falls through to the same cleanup as a failed load.
                    bindGiftInfo(relationType, info);
                } catch (Exception e) {
                    e.printStackTrace();
                    bannerBusy = false;
                    bannerSvgaView.stopAnimation();
                    if (bannerPagView.isPlaying()) {
                        bannerPagView.stop();
                        bannerPagView.setVisibility(GONE);
                    }
                    giftBannerLayout.setVisibility(GONE);
                    if (bannerGiftQueue.size() > 0) {
                        showGiftBanner((GiftReceiveInfo) bannerGiftQueue.remove(0));
                    } else if (bannerQueue != null && bannerQueue.size() > 0) {
                        drainPendingBanners();
                    }
                }
            } else {
                // In the SVGA fallback, load errors free the slot and continue with the queues. On
                // load the PAG layer is hidden, and the banner binds with no pair avatar.
                SvgaUtils.INSTANCE.playFromAssets(bannerSvgaView, "gift_banner.svga", false, (code, msg) -> {
                    bannerBusy = false;
                    bannerSvgaView.stopAnimation();
                    if (bannerPagView.isPlaying()) {
                        bannerPagView.stop();
                        bannerPagView.setVisibility(GONE);
                    }
                    giftBannerLayout.setVisibility(GONE);
                    if (bannerGiftQueue.size() > 0) {
                        showGiftBanner((GiftReceiveInfo) bannerGiftQueue.remove(0));
                    } else if (bannerQueue != null && bannerQueue.size() > 0) {
                        drainPendingBanners();
                    }
                    return null;
                }, se -> {
                    bannerPagView.setVisibility(GONE);
                    com.opensource.svgaplayer.SVGADrawable drawable = new com.opensource.svgaplayer.SVGADrawable(se);
                    bannerSvgaView.setImageDrawable(drawable);
                    bannerSvgaView.startAnimation();

                    benefactorAvatar.setVisibility(VISIBLE);
                    ImageLoader.loadCircleImage(info.getAvatar(), benefactorAvatar, false, 60, 60);
                    vip5Tag.setVisibility(GONE);
                    bindGiftInfo(-1, info);
                    return null;
                }, true);
            }
        }
    }

    private void bindGiftInfo(int relationType, GiftReceiveInfo info) {
        // Fills the banner texts and images, then slides it in from the screen edge, which is the
        // right edge or the left in Arabic. The slide takes 1500 ms and the fade-in 1000 ms, and
        // slideOutGiftBanner is scheduled after 6000 ms.
        GiftInfo giftInfo = info.getGift();
        // A relation type of 0 or more shows the first target's avatar as the pair avatar, with
        // the heart only for a CP pair.
        if (relationType >= 0) {
            if (info.getTargetUsers() != null && info.getTargetUsers().size() > 0) {
                ImageLoader.loadCircleImage(info.getTargetUsers().get(0).getAvatar(), benefactorCpAvatar, false, 60, 60);
            }
            benefactorCpAvatar.setVisibility(VISIBLE);
            heartIcon.setVisibility(relationType == 0 ? VISIBLE : GONE);
        } else {
            benefactorCpAvatar.setVisibility(GONE);
            heartIcon.setVisibility(GONE);
        }
        ImageLoader.loadImageSized(giftInfo.getGiftUrl(), giftImage, 80, 80);
        benefactorNick.setText(info.getNick());
        // The level icon shows only when the sender has a level image. For another user with the
        // hide-level switch at 1, the hidden-level image is used instead, while the current user
        // sees their real level.
        if (info.getSendUser() != null && !TextUtils.isEmpty(info.getSendUser().getExperLevelPic())) {
            if (info.getSendUser().getUid() != CoreManager.getCore(IAuthCore.class).getCurrentUid() && info.getSendUser().getHideLevelSwitch() == 1) {
                ImageLoader.loadImageSized(info.getSendUser().getExperLevelHidePic(), levelIcon, 60, 26);
            } else {
                ImageLoader.loadImageSized(info.getSendUser().getExperLevelPic(), levelIcon, 60, 26);
            }
            levelIcon.setVisibility(VISIBLE);
        } else {
            levelIcon.setVisibility(GONE);
        }
        // The count text is mirrored for Arabic: " 3x" against "x3 ".
        if (arabicLayout) {
            treasureNick.setText(" " + info.getGiftNum() + "x");
        } else {
            treasureNick.setText("x" + info.getGiftNum() + " ");
        }
        if (info.isAllInRoom()) {
            receiverNick.setText(getContext().getString(R.string.all_in_room));
        } else {
            if (info.getTargetUsers() != null && info.getTargetUsers().size() != 0) {
                // The "all mic" text is used when the target avatar or the target nick is empty.
                // With an empty target list, the receiver text keeps its previous value.
                if (StringUtil.isEmpty(info.getTargetAvatar()) || StringUtil.isEmpty(info.getTargetNick())) {
                    receiverNick.setText(getContext().getString(R.string.all_mic));
                } else {
                    receiverNick.setText(info.getTargetNick());
                }
            }
        }

        giftBannerLayout.setVisibility(VISIBLE);
        // Example: on a 1080-pixel screen the banner starts at translationX 1080, or -1080 in
        // Arabic, and ends at 0.
        int from = arabicLayout ? -ScreenUtils.getScreenWidth(getContext()) : ScreenUtils.getScreenWidth(getContext());
        // 设置水平平移动画
        translateInAnimator = ObjectAnimator.ofFloat(giftBannerLayout, "translationX", from, 0)
                .setDuration(1500);
        translateInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        translateInAnimator.start();

        // 设置透明度动画
        alphaInAnimator = ObjectAnimator.ofFloat(giftBannerLayout, "alpha", 0f, 1f)
                .setDuration(1000);
        alphaInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaInAnimator.start();
        // Posted on the banner layout itself, so release can cancel it with removeCallbacks on
        // that same view.
        giftBannerLayout.postDelayed(hideBannerRunnable, 6000);
    }

    private void slideOutGiftBanner() {
        // 设置水平平移动画
        int to = arabicLayout ? ScreenUtils.getScreenWidth(getContext()) : -ScreenUtils.getScreenWidth(getContext());
        translateOutAnimator = ObjectAnimator.ofFloat(giftBannerLayout, "translationX", giftBannerLayout.getX(), to)
                .setDuration(500);
        translateOutAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        translateOutAnimator.start();

        // 设置透明度动画
        alphaOutAnimator = ObjectAnimator.ofFloat(giftBannerLayout, "alpha", 1f, 0f)
                .setDuration(500);
        alphaOutAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The fade's end frees the slot and starts the next queued gift banner. The other
                // banner queue is drained only when no gift banner waits.
                bannerBusy = false;
                bannerSvgaView.stopAnimation();
                giftBannerLayout.setVisibility(GONE);
                if (bannerGiftQueue.size() > 0) {
                    showGiftBanner((GiftReceiveInfo) bannerGiftQueue.remove(0));
                } else if (bannerQueue != null && bannerQueue.size() > 0) {
                    drainPendingBanners();
                }
            }
        });
        alphaOutAnimator.start();
    }

    // 播放单个礼物动画
    public void playEffect(GiftReceiveInfo giftInfo) {
        // Plays one full-screen gift effect when the preference is on, the gift has an effect flag
        // and an MP4 or SVGA URL exists. Otherwise both busy flags are cleared and the next
        // pending gift is posted.
        GiftInfo info = giftInfo.getGift();
        if (info == null) return;
        if ((Boolean) SpUtils.getSpValue(BasicConfig.INSTANCE.getAppContext(), "effect_gift_open", true)
                && (info.isHasEffect() || info.isHasMp4Pic() || info.isHasVggPic())
                && (!StringUtil.isEmpty(info.getVggUrl()) || !StringUtil.isEmpty(info.getMp4Url()))) {
            try {
                // 不显示非本房间的礼物
                if (AvRoomDataManager.get().getRoomOwnerUid() != giftInfo.getRoomUid()) {
                    // A gift whose room uid differs from the current room owner clears both flags
                    // and lets the queue move on through a post.
                    effectBusy = false;
                    vggBusy = false;
                    post(this::playNextPendingGift);
                    return;
                }
                // MP4 takes priority when both URLs exist. While effects are suspended, MP4 gifts
                // are dropped and the queue advances.
                if (!StringUtil.isEmpty(info.getMp4Url())) {
                    if (suspended) {
                        post(() -> {
                            effectBusy = false;
                            playNextPendingGift();
                        });
                        return;
                    }
                    // When another gift effect is still running, the call returns and this gift is
                    // not put back in the queue.
                    if (effectBusy || vggBusy) return;
                    effectBusy = true;
                    // Gift type 32 with an agency level from 1 to 3 plays the agency view first
                    // and starts the MP4 from its success callback. The busy flag is already set,
                    // so the queue waits for both.
                    if (info.getGiftType() == 32) {
                        if (giftInfo.getAgencyLevel() > 0 && giftInfo.getAgencyLevel() < 4) {
                            initAgencyView();
                            agencyView.play(giftInfo.getAgencyLevel(), giftInfo.getLaborUnionId(), giftInfo.getLaborName(), new ResultCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean data) {
                                    playGiftMp4(info.getMp4Url(), info.getGiftType());
                                }
                            });
                        } else {
                            playGiftMp4(info.getMp4Url(), info.getGiftType());
                        }
                    } else {
                        playGiftMp4(info.getMp4Url(), info.getGiftType());
                    }
                } else {
                    // The SVGA path follows the same busy check and agency ordering, but it guards
                    // with vggBusy.
                    if (effectBusy || vggBusy) return;
                    vggBusy = true;
                    if (info.getGiftType() == 32) {
                        if (giftInfo.getAgencyLevel() > 0 && giftInfo.getAgencyLevel() < 4) {
                            initAgencyView();
                            agencyView.play(giftInfo.getAgencyLevel(), giftInfo.getLaborUnionId(), giftInfo.getLaborName(), new ResultCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean data) {
                                    playGiftSvga(info.getVggUrl());
                                }
                            });
                        } else {
                            playGiftSvga(info.getVggUrl());
                        }
                    } else {
                        playGiftSvga(info.getVggUrl());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while starting clears both busy flags, so later gifts are not
                // blocked by a stuck flag.
                effectBusy = false;
                vggBusy = false;
            }
        } else {
            effectBusy = false;
            vggBusy = false;
            post(this::playNextPendingGift);
        }
    }

    /**
     * 添加播放坐骑封面
     */
    private void playCarMp4(String mp4Path) {
        // Returns when either car player is running, and makes the MP4 view visible only when it
        // is hidden.
        if (carSvgaView.isAnimating() || carMp4View.isRunning()) {
            return;
        }
        if (carMp4View.getVisibility() != VISIBLE) {
            carMp4View.setVisibility(VISIBLE);
        }
        AnimPlayHelper.playUrl(getContext(), carMp4View, mp4Path);
    }

    /**
     * 使用动画库播放mp4礼物
     */
    private void playGiftMp4(String path, int giftType) {
        int giftMp4Width = ScreenUtils.getScreenWidth(getContext());
        // Types 23 and 30 get a bottom-aligned view whose height is 1334/750 of the screen width,
        // which is 1920 on a 1080-pixel screen. Other types fill the parent.
        if (giftType == 23 || giftType == 30) {
            giftMp4View.setScaleType(ScaleType.CENTER_CROP);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) giftMp4View.getLayoutParams();
            lp.height = (int) (1334 * giftMp4Width / 750.0);
            lp.bottomToBottom = 0;
            giftMp4View.setLayoutParams(lp);
        } else {
            giftMp4View.setScaleType(ScaleType.CENTER_CROP);
            ViewGroup.LayoutParams height = giftMp4View.getLayoutParams();
            height.height = ViewGroup.LayoutParams.MATCH_PARENT;
            giftMp4View.setLayoutParams(height);
        }
        if (giftMp4View.getVisibility() != VISIBLE) {
            giftMp4View.setVisibility(VISIBLE);
        }
        // Only a failure to start is handled here. Normal completion goes through the view's
        // listener set in initViews.
        AnimPlayHelper.playUrlWithCallback(getContext(), giftMp4View, path, new AnimPlayHelper.PlayCallback() {
            @Override
            public void onPlayReady() {
            }

            @Override
            public void onPlayFailed(String message) {
                giftMp4View.post(() -> {
                    effectBusy = false;
                    playNextPendingGift();
                });
            }
        });
    }

    public void setComboListener(ComboButton.ComboListener listener) {
        if (comboButton != null) comboButton.setComboListener(listener);
    }

    public void showLuckyWin(ILuckyGiftBannerVo suprThunderUpdate) {
        luckyWinListView.enqueueBanner(suprThunderUpdate);
    }

    public void setEffectMute(boolean mute) {
        // Muting covers the SVGA sound manager and the car and gift MP4 players; the PK MP4 view
        // keeps its sound.
        if (mute) {
            com.opensource.svgaplayer.SVGASoundManager.setVolume(0, null);
            carMp4View.setMute(true);
            giftMp4View.setMute(true);
        } else {
            com.opensource.svgaplayer.SVGASoundManager.setVolume(1, null);
            carMp4View.setMute(false);
            giftMp4View.setMute(false);
        }
    }

    public void setPureMode(boolean pure) {
        // Switching pure mode either way drops all full-screen gifts still waiting.
        this.pureMode = pure;
        pendingGifts.clear();
    }

    public void setMaskVisible(boolean visible) {
        maskView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The handler uses the looper of the thread that created the view. It holds the view through a
     * WeakReference, so delayed messages do not keep a detached view reachable.
     */
    private static class GiftHandler extends Handler {
        public WeakReference viewRef;

        public GiftHandler(EffectView effectView) {
            viewRef = new WeakReference(effectView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 0 messages carry gifts. They are dropped when the view is gone or the
            // room is minimized.
            if (msg.what != 0) {
                return;
            }
            final EffectView view = (EffectView) viewRef.get();
            if (view == null) {
                return;
            }
            if (AvRoomDataManager.get().isMinimize()) return;
            GiftReceiveInfo t = (GiftReceiveInfo) msg.obj;
            if (t == null) return;
            view.enqueueGiftEffect(t);
        }
    }

    private void enqueueGiftEffect(GiftReceiveInfo giftInfo) {
        // Throttles and serializes full-screen gifts. Example with gifts at 0, 1500 and 2500 ms:
        // the first plays, the second is queued, and the third passes the throttle, since 2500 − 0
        // ≥ 2000, then plays or queues depending on the busy flags.
        long now = System.currentTimeMillis();
        if (now - lastGiftTime < 2000) {
            pendingGifts.add(giftInfo);
            return;
        }
        // Only gifts that pass the throttle move the reference time, so queued gifts do not extend
        // the window.
        lastGiftTime = now;
        if (effectBusy || vggBusy) {
            pendingGifts.add(giftInfo);
            return;
        }
        playEffect(giftInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPKPropEvent(EventPKProp propEvent) {
        // Event 7 plays the ready-go SVGA from the frame the event supplies. Event 1 turns a PK
        // prop into a gift message.
        if (propEvent.getEvent() == 7) {
            if (readyGoView != null) {
                SvgaUtils.INSTANCE.playPkReadyGoAnim(readyGoView, se -> {
                    com.opensource.svgaplayer.SVGADrawable drawable = new com.opensource.svgaplayer.SVGADrawable(se);
                    readyGoView.setImageDrawable(drawable);
                    readyGoView.stepToFrame(propEvent.getReadyGoFrame(), true);
                    return null;
                });
                readyGoView.setVisibility(VISIBLE);
            }
        } else if (propEvent.getEvent() == 1) {
            PKPropReceiveInfo propReceiveInfo = propEvent.getPropReceiveInfo();
            if (propReceiveInfo == null) return;
            // Props are handled only when sent from the current room and when they carry a target
            // list.
            if (propReceiveInfo.getSendRoomId() != AvRoomDataManager.get().getCurRoomId()) return;
            if (propReceiveInfo.getTargetUsers() == null) return;
            GiftReceiveInfo g = new GiftReceiveInfo();
            // The first target fills the target uid and nick.
            g.setTargetUid(propReceiveInfo.getTargetUsers().get(0).getUid());
            g.setTargetNick(propReceiveInfo.getTargetUsers().get(0).getNick());
            g.setTargetUsers(propReceiveInfo.getTargetUsers());
            g.setRoomUid(propEvent.getRoomUid());
            g.setUid(propReceiveInfo.getUid());
            g.setNick(propReceiveInfo.getNick());
            g.setAvatar(propReceiveInfo.getAvatar());
            g.setGiftNum(propReceiveInfo.getGiftNum());
            GiftInfo giftInfo = new GiftInfo();
            giftInfo.setGiftId((int) propReceiveInfo.getGiftId());
            giftInfo.setGiftUrl(propReceiveInfo.getGiftUrl());
            giftInfo.setGoldPrice((int) propReceiveInfo.getGoldPrice());
            giftInfo.setGiftNum(propReceiveInfo.getGiftNum());
            // The effect flag is set when either URL is present, so playEffect accepts the prop.
            giftInfo.setHasEffect(!TextUtils.isEmpty(propReceiveInfo.getMp4Url()) || !TextUtils.isEmpty(propReceiveInfo.getVggUrl()));
            giftInfo.setMp4Url(propReceiveInfo.getMp4Url());
            giftInfo.setVggUrl(propReceiveInfo.getVggUrl());
            giftInfo.setGiftType(propReceiveInfo.getGiftType());
            giftInfo.setGiftSubType(propReceiveInfo.getGiftSubType());
            g.setGift(giftInfo);
            UserInfo userInfo = new UserInfo();
            userInfo.setUid(propReceiveInfo.getUid());
            userInfo.setNick(propReceiveInfo.getNick());
            userInfo.setAvatar(propReceiveInfo.getAvatar());
            userInfo.setExperLevel(propReceiveInfo.getExperLevel());
            userInfo.setExperLevelPic(propReceiveInfo.getExperLevelPic());
            userInfo.setCharmLevel(propReceiveInfo.getCharmLevel());
            userInfo.setCharmLevelPic(propReceiveInfo.getCharmLevelPic());
            userInfo.setMemberLevelPic(propReceiveInfo.getMemberLevelPic());
            userInfo.setVipInfo(propReceiveInfo.getVipInfo());
            userInfo.setMedalList(propReceiveInfo.getMedalList());
            g.setSendUser(userInfo);
            g.setHasSelf(propReceiveInfo.isHasSelf());
            // The built message goes through the normal single-gift routing, with its combo view,
            // flights and banner.
            showRoomGift(g);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomEvent(RoomEvent event) {
        // Event 1022 from a PK opened by matching plays a success MP4, but only while a cross-room
        // match is still in progress. pkMode 1 selects the battle file.
        if (event != null && event.getEvent() == 1022) {
            if (pkMp4View != null) {
                PKInfo pkInfo = event.getPkInfo();
                if (Objects.equals(pkInfo.getOpenSource(), "match")) {
                    if (RoomPKCrossCreateFragment.Companion.isMatching()) {
                        pkMatchShowing = true;
                        pkMp4View.setVisibility(VISIBLE);
                        AnimPlayHelper.playFromAssets(getContext(), pkMp4View, pkInfo.getPkMode() == 1 ? "vap/battle_match_success.mp4" : "vap/match_success.mp4");
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomPlantBean(PlantBeanEvent event) {
        if (event.getEvent() == PlantBeanEvent.EVENT_PLANTBEAN_ROOM_MESSAGE) {
            if (event.getBannerVo() != null) {
                PlantbeanBannerVo bannerInfo = event.getBannerVo();
                // The banner is always queued first. It starts right away only when no banner of
                // either kind is active; otherwise an end callback drains the queue later.
                bannerQueue.add(bannerInfo);
                if (bannerShowing || bannerBusy) {
                    return;
                }
                post(bannerRunnable);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpgradeGiftEvent(UpgradeGiftEvent event) {
        UpgradeGiftInfo banner = event.getBannerVo();
        // Upgrade-gift banners share the queue and start rules of plant-bean banners.
        bannerQueue.add(banner);
        if (bannerShowing || bannerBusy) return;
        post(bannerRunnable);
    }

    /**
     * 显示横幅
     */
    private final Runnable bannerRunnable = new Runnable() {
        @Override
        public void run() {
            // Takes the oldest non-gift banner when at least 5000 ms have passed since the last
            // one. With less time nothing is taken, and the item stays queued for a later post.
            long currentTime = System.currentTimeMillis();
            if (bannerQueue.size() > 0 && (currentTime - lastBannerTime) >= 5000) {
                lastBannerTime = currentTime;
                BaseBannerVo bannerVo = (BaseBannerVo) bannerQueue.remove(0);
                if (bannerVo instanceof PlantbeanBannerVo) {
                    bannerShowing = true;
                    PlantbeanBannerVo item = (PlantbeanBannerVo) bannerVo;
                    // Each banner view is created once and reused. It is added at child index 10
                    // only while detached, and it reports its end through bannerListener.
                    if (plantBeanBannerView == null) {
                        plantBeanBannerView = new PlantbeanBannerView(getContext());
                        plantBeanBannerView.setBannerListener(bannerListener);
                    }
                    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT
                    );
                    if (plantBeanBannerView.getParent() == null) {
                        addView(plantBeanBannerView, 10, layoutParams);
                    }
                    plantBeanBannerView.setupView(item);
                } else if (bannerVo instanceof UpgradeGiftInfo) {
                    bannerShowing = true;
                    UpgradeGiftInfo item = (UpgradeGiftInfo) bannerVo;
                    if (upgradeBannerView == null) {
                        upgradeBannerView = new UpgradeGiftBannerView(getContext());
                        upgradeBannerView.setBannerListener(bannerListener);
                    }
                    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT
                    );
                    if (upgradeBannerView.getParent() == null) {
                        addView(upgradeBannerView, 10, layoutParams);
                    }
                    upgradeBannerView.setupView(item);
                }
            }
        }
    };

    private final BannerListener bannerListener = new BannerListener() {
        @Override
        public void onBannerEffectEnd() {
            // Frees the non-gift slot and continues with whichever queue still holds items.
            bannerShowing = false;
            drainPendingBanners();
        }
    };

    private void drainPendingBanners() {
        // The non-gift banner queue has priority over queued gift banners here. bannerRunnable
        // still applies its own 5-second gap.
        if (bannerQueue.size() > 0) {
            post(bannerRunnable);
            return;
        }
        if (bannerGiftQueue != null && bannerGiftQueue.size() > 0) {
            showGiftBanner((GiftReceiveInfo) bannerGiftQueue.remove(0));
        }
    }

    public void release() {
        // Listeners are removed first, so no new gift or event messages arrive while the players
        // are stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        CoreManager.getCore(IGiftCore.class).unRegisterGiftMsgListener();

        // The maskView check confirms the layout was inflated before its child views are touched.
        if (maskView != null) {
            fpsSurfaceView.release();
            comingMsgView1.release();
            comingMsgView2.release();
            comboGiftView.stopAndHide();
            comboButton.reset();
            luckyWinListView.clearAll();
            // 礼物横幅
            if (bannerSvgaView != null) SvgaUtils.INSTANCE.releaseView(bannerSvgaView);
            if (bannerPagView != null) bannerPagView.stop();
            if (carMp4View != null) {
                carMp4View.stopPlay();
            }
            if (carSvgaView != null) SvgaUtils.INSTANCE.releaseView(carSvgaView);
            if (giftSvgaView != null) SvgaUtils.INSTANCE.releaseView(giftSvgaView);
            if (giftMp4View != null) {
                giftMp4View.stopPlay();
            }
            if (agencyView != null) {
                agencyView.reset();
            }
            if (treasureView != null) SvgaUtils.INSTANCE.releaseView(treasureView);
            if (treasureCountdown != null) treasureCountdown.cancel();
            if (readyGoView != null) {
                SvgaUtils.INSTANCE.releaseView(readyGoView);
                // Nulling readyGoView makes its finish callback and later ready-go events skip it.
                readyGoView = null;
            }
            treasureSeconds = 0;
            effectEndCallback = null;
            pendingGifts.clear();
            bannerGiftQueue.clear();
            treasureCallback = null;
            // Delayed gift messages and the 6-second banner hide are removed, so neither fires
            // after release.
            giftHandler.removeMessages(0);
            giftBannerLayout.removeCallbacks(hideBannerRunnable);
            giftBannerLayout.setVisibility(GONE);
            if (giftLightBg != null) giftLightBg.clearAnimation();
            if (translateInAnimator != null) translateInAnimator.cancel();
            if (alphaInAnimator != null) alphaInAnimator.cancel();
            if (translateOutAnimator != null) translateOutAnimator.cancel();
            if (alphaOutAnimator != null) {
                alphaOutAnimator.cancel();
                alphaOutAnimator.removeAllListeners();
            }
            for (Map.Entry<String, Bitmap> entry : bitmapCache.entrySet()) {
                if (entry.getValue() != null) {
                    entry.setValue(null);
                }
            }
            bitmapCache.clear();
            effectBusy = false;
            vggBusy = false;
            // bannerRunnable is removed after the animators are cancelled, so a post made by their
            // end callbacks is dropped too.
            removeCallbacks(bannerRunnable);
            if (plantBeanBannerView != null) {
                plantBeanBannerView.release();
            }
            bannerQueue.clear();
            com.opensource.svgaplayer.SVGASoundManager svgaSound = com.opensource.svgaplayer.SVGASoundManager.INSTANCE;
            // The volume is restored to 1 before the SVGA sound manager is released, so a mute set
            // by setEffectMute does not outlive this view.
            svgaSound.setVolume(1, null);
            svgaSound.release();
            luckyPoolListener = null;
            if (barrageView != null) {
                barrageView.destroy();
            }
        }
    }
}
