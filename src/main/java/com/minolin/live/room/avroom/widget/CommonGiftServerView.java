/*
 * Shows a sliding banner for one of two kinds of broadcast: a gift sent in a room (from a
 * GiftAttachment) or a lucky bag (from LuckyBagInfo). Each setup call sets bannerActive, picks a
 * looping background (a PAG asset or an SVGA loaded asynchronously), and fills in the avatars,
 * nick, level icon and count. It then slides the container in from the screen edge and schedules
 * message 0 for 6 seconds later. ViewHandler turns that message into animateOut, whose fade-end
 * callback hides everything, clears bannerActive and notifies the GiftEffectListener. release()
 * cancels every animator and the pending message and drops the listener, so a banner can be torn
 * down at any point.
 */
package com.minolin.live.room.avroom.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.DisplayUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.language.MultiLanguages;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.glide.GlideApp;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.minolin.core.Constants;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.gift.GiftInfo;
import com.minolin.core.gift.GiftReceiveInfo;
import com.minolin.core.im.custom.bean.GiftAttachment;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.RoomEvent;
import com.minolin.core.room.bean.LuckyBagInfo;
import com.minolin.core.user.model.VipModel;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.SvgaUtils;

import com.minolin.framework.util.util.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.Objects;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.libpag.PAGView;

/**
 * Direction-aware banner: isRtl mirrors the slide direction, the PAG asset variant and which side
 * of the gift count gets padding.
 */
public class CommonGiftServerView extends FrameLayout {
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.benefactor_container)
    View benefactorContainer;
    @BindView(R.id.benefactor_nick)
    TextView benefactorNick;
    @BindView(R.id.benefactor_avatar)
    ImageView benefactorAvatar;
    @BindView(R.id.benefactor_avatar_cp)
    ImageView benefactorAvatarCp;
    @BindView(R.id.receiver_nick)
    TextView receiverNick;
    @BindView(R.id.gift_number)
    TextView giftNumber;
    @BindView(R.id.gift_img)
    ImageView giftImg;
    @BindView(R.id.iv_level)
    ImageView ivLevel;

    @BindView(R.id.img_bg)
    SVGAImageView imgBg;

    @BindView(R.id.pag_bg)
    PAGView pagBg;

    @BindView(R.id.gift_light_bg)
    ImageView giftLightBg;
    @BindView(R.id.tv_coin)
    TextView tvCoin;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tag_vip5)
    ImageView tagVip5;
    @BindView(R.id.iv_heart)
    ImageView ivHeart;
    @BindView(R.id.tv_send)
    TextView tvSend;
    //gift
    @BindView(R.id.gift_light_container)
    View giftLightContainer;
    @BindView(R.id.click_view)
    View clickView;

    private Animation viewAnimation;
    /**
     * inflate() is called with attachToRoot true, so the value returned and stored here is this
     * view itself, not the layout's own root.
     */
    private ViewGroup contentView;
    /**
     * Computed once in init, so a language change after construction does not flip the slide
     * direction or asset choice of an existing view.
     */
    private boolean isRtl;
    /**
     * Set true at the start of each setup call; cleared by the fade-out end callback, the Glide
     * load-failure callback and release(). The async avatar callback reads it to drop results that
     * arrive after teardown.
     */
    private boolean bannerActive;

    /**
     * Holds the view only weakly, so a delayed slide-out message still queued after the view is
     * discarded does not keep it alive; by then get() returns null and the message is ignored.
     */
    private static class ViewHandler extends Handler {
        private WeakReference viewRef;

        public ViewHandler(CommonGiftServerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (viewRef != null) {
                CommonGiftServerView view = (CommonGiftServerView) viewRef.get();
                if (view != null) {
                    switch (msg.what) {
                        // Message 0 is the only one handled; both show methods post it 6000 ms
                        // after starting the slide-in.
                        case 0:
                            view.animateOut();
                            break;
                    }
                }
            }
        }
    }

    /**
     * Fires after a banner has fully left the screen, or when the VIP avatar fails to load. It
     * does not fire when a setup call returns early.
     */
    public interface GiftEffectListener {
        void onEffectFinished();
    }

    /**
     * Every finish path checks this for null before doing its cleanup, so with no listener set the
     * container stays visible and bannerActive stays true.
     */
    private GiftEffectListener effectListener;

    private ViewHandler handler;
    /**
     * Each show call replaces these four references, so release() can cancel only the most
     * recently started animators.
     */
    private ObjectAnimator slideInAnimator;
    private ObjectAnimator fadeInAnimator;
    private ObjectAnimator slideOutAnimator;
    private ObjectAnimator fadeOutAnimator;

    public CommonGiftServerView(Context context) {
        super(context);
        init(context);
    }

    public CommonGiftServerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonGiftServerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Slides and fades the container out over 500 ms. With a 1080 px screen, LTR moves
     * translationX to -1080 (off the left edge) and RTL moves it to +1080.
     */
    private void animateOut() {
        int offsetX = isRtl ? ScreenUtils.getScreenWidth(BasicConfig.INSTANCE.getAppContext()) : -ScreenUtils.getScreenWidth(BasicConfig.INSTANCE.getAppContext());
        slideOutAnimator = ObjectAnimator.ofFloat(container, "translationX", container.getX(), offsetX).setDuration(500);
        slideOutAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        slideOutAnimator.start();

        fadeOutAnimator = ObjectAnimator.ofFloat(container, "alpha", 1f, 0f).setDuration(500);
        fadeOutAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Cleanup is posted rather than run inline. It runs only if a listener is still
                // set, and release() nulls the listener, so a fade cancelled by release() skips
                // it.
                post(()->{
                    if (effectListener != null) {
                        bannerActive = false;
                        imgBg.stopAnimation();
                        // The PAG view is only stopped and hidden when it is playing; an idle PAG
                        // view keeps its current visibility.
                        if (pagBg.isPlaying()) {
                            pagBg.stop();
                            pagBg.setVisibility(GONE);
                        }
                        container.setVisibility(GONE);
                        effectListener.onEffectFinished();
                    }
                });
            }
        });
        fadeOutAnimator.start();
    }

    /**
     * Runs from every constructor. It must complete before any setup call, because the handler,
     * isRtl and the bound views are all created here.
     */
    private void init(Context context) {
        contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.layout_common_gift_server_view, this, true);
        ButterKnife.bind(this, contentView);
        // A hardware layer keeps the repeated translationX and alpha animations on the container
        // from redrawing the whole subtree each frame.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        isRtl = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(getContext()), Constants.LANG_AR);
        handler = new ViewHandler(this);
        // Scale mode and repeat count are set once here and apply to every later setPath/play on
        // the PAG view.
        pagBg.setScaleMode(3);
        pagBg.setRepeatCount(-1);
    }

    /**
     * Lets a caller check whether a banner is still in progress (from setup until finish, load
     * failure or release) before starting another.
     */
    public boolean isBannerActive() {
        return bannerActive;
    }

    /**
     * Stops both background players and cancels every animator. The pending slide-out is then
     * removed so it cannot restart the exit animation after teardown.
     */
    public void release() {
        bannerActive = false;
        if (imgBg != null) {
            imgBg.stopAnimation();
        }
        if (pagBg != null) {
            pagBg.stop();
        }
        if (viewAnimation != null) {
            viewAnimation.cancel();
        }
        if (giftLightBg != null) {
            giftLightBg.clearAnimation();
        }
        if (slideInAnimator != null) {
            slideInAnimator.cancel();
        }
        if (fadeInAnimator != null) {
            fadeInAnimator.cancel();
        }
        if (slideOutAnimator != null) {
            slideOutAnimator.cancel();
        }
        // cancel() on an ObjectAnimator also dispatches onAnimationEnd, which posts the cleanup
        // block. Because effectListener is set to null further down, that posted block finds no
        // listener and does nothing.
        if (fadeOutAnimator != null) {
            fadeOutAnimator.cancel();
            fadeOutAnimator.removeAllListeners();
        }
        container.setVisibility(GONE);
        // Without this, a banner released within its 6-second window would still get message 0 and
        // run animateOut on a hidden container.
        handler.removeMessages(0);
        effectListener = null;
    }

    public void setGiftEffectListener(GiftEffectListener effectListener) {
        this.effectListener = effectListener;
    }

    // ---- Lucky Bag Banner support ----

    public void setupLuckyBagBanner(LuckyBagInfo luckyBagInfo) {
        // A null bag, or the user setting that hides all lucky-bag banners, returns before
        // bannerActive is set; no finish callback follows, so the caller must not wait for one.
        if (luckyBagInfo == null || VipModel.isHideAllServerLuckyBagBanner()) {
            return;
        }
        bannerActive = true;

        // The listener captures this particular bag, replacing any listener left by a previous
        // banner.
        clickView.setOnClickListener(v -> onLuckyBagClick(luckyBagInfo, v));

        // Hide person gift ivAvatar
        ivAvatar.setVisibility(View.GONE);

        // The SVGA loads asynchronously; every text and image is filled only in
        // onLuckyBagSvgaReady, so nothing is shown if the load never calls back.
        SvgaUtils.INSTANCE.playLuckyBagBannerAnim(imgBg, isRtl,
                videoItem -> onLuckyBagSvgaReady(luckyBagInfo, videoItem));
    }

    private void onLuckyBagClick(LuckyBagInfo luckyBagInfo, View view) {
        // Bags from the room whose owner matches the current room just reopen that room when it is
        // minimized; any other room is handed off as a RoomEvent with code 21 and the bag's room
        // uid.
        if (luckyBagInfo.getRoomUid() == AvRoomDataManager.get().getRoomOwnerUid()) {
            if (AvRoomDataManager.get().isMinimize() && AvRoomDataManager.get().getRoomInfo() != null) {
                LiveRoomActivity.enterRoom(getContext(), AvRoomDataManager.get().getRoomInfo());
            }
            return;
        }
        EventBus.getDefault().post(new RoomEvent()
                .setEvent(21)
                .setRoomUid(luckyBagInfo.getRoomUid()));
    }

    /**
     * Kotlin callback for the loaded SVGA; it returns null as its Unit result. It draws the SVGA
     * background, hides the PAG one, then fills in the sender and type-specific fields.
     */
    private Unit onLuckyBagSvgaReady(LuckyBagInfo luckyBagInfo, SVGAVideoEntity videoItem) {
        // Hide PAG, show SVGA
        pagBg.setVisibility(View.GONE);
        imgBg.setVisibility(View.VISIBLE);
        SVGADrawable drawable = new SVGADrawable(videoItem);
        imgBg.setImageDrawable(drawable);
        imgBg.startAnimation();

        // Sender avatar
        benefactorAvatar.setVisibility(View.VISIBLE);
        ImageLoader.loadCircleImage(luckyBagInfo.getAvatar(), benefactorAvatar, false, 60, 60);

        // Hide gift UI bits
        tagVip5.setVisibility(View.GONE);
        // Lucky bags show no "send" label; clearing it also removes text left over from a previous
        // gift banner.
        tvSend.setText("");

        // Type 2 is drawn as a gift bag (icon and quantity); every other type is drawn as a coin
        // bag showing getAmount().
        if (luckyBagInfo.getType() == 2) {
            // Gift sender: show gift icon + quantity
            tvCoin.setVisibility(View.GONE);
            giftLightContainer.setVisibility(View.VISIBLE);
            giftNumber.setVisibility(View.VISIBLE);
            ImageLoader.loadImageSized(luckyBagInfo.getGiftUrl(), giftImg, 80, 80);
            if (isRtl) {
                // The padding goes on the side away from the number. For 5 gifts, RTL gives "
                // 5x" and LTR gives "x5          ".
                giftNumber.setText("          " + luckyBagInfo.getGiftNum() + "x");
            } else {
                giftNumber.setText("x" + luckyBagInfo.getGiftNum() + "          ");
            }
        } else {
            // Coin sender: hide gift icon, show coin amount in tvCoin
            tvCoin.setText(luckyBagInfo.getAmount() + "");
            tvCoin.setVisibility(View.VISIBLE);
            giftLightContainer.setVisibility(View.GONE);
            giftNumber.setVisibility(View.GONE);
        }

        showLuckyBagBanner(luckyBagInfo);
        return null;
    }

    /**
     * Fills the shared header fields for a lucky bag and starts the same slide-in and 6-second
     * timer that showGiftBanner uses.
     */
    private void showLuckyBagBanner(LuckyBagInfo luckyBagInfo) {
        // Hide CP avatar
        benefactorAvatarCp.setVisibility(View.GONE);
        ivHeart.setVisibility(View.GONE);

        // Nick
        benefactorNick.setText(luckyBagInfo.getNick());

        // Level
        if (!TextUtils.isEmpty(luckyBagInfo.getExperLevelPic())) {
            // The hidden-level picture is used only when the viewer is not the bag's owner and the
            // owner's hide switch is 1; owners always see their real level.
            if (luckyBagInfo.getUid() != CoreDispatcher.getCore(IAuthCore.class).getCurrentUid() && luckyBagInfo.getHideLevelSwitch() == 1) {
                ImageLoader.loadImageSized(luckyBagInfo.getExperLevelHidePic(), ivLevel, 60, 26);
            } else {
                ImageLoader.loadImageSized(luckyBagInfo.getExperLevelPic(), ivLevel, 60, 26);
            }
            ivLevel.setVisibility(View.VISIBLE);
        } else {
            ivLevel.setVisibility(View.GONE);
        }

        // Message text
        if (luckyBagInfo.getType() == 2) {
            receiverNick.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.sent_gift_lucky_bag));
        } else {
            receiverNick.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.sent_coins_lucky_bag));
        }
        // White text with a dp_90 cap, where the gift banner uses yellow and dp_80. Both are reset
        // on every show because the view is reused.
        receiverNick.setTextColor(Color.parseColor("#ffffff"));
        receiverNick.setMaxWidth(Math.round(getContext().getResources().getDimension(R.dimen.dp_90)));

        container.setVisibility(VISIBLE);
        // The banner enters from the side opposite to where it leaves. With a 1080 px screen, LTR
        // starts at +1080 and RTL at -1080, and both end at 0.
        int slideStart = isRtl ? -ScreenUtils.getScreenWidth(BasicConfig.INSTANCE.getAppContext()) : ScreenUtils.getScreenWidth(BasicConfig.INSTANCE.getAppContext());
        slideInAnimator = ObjectAnimator.ofFloat(container, "translationX", slideStart, 0).setDuration(1500);
        slideInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        slideInAnimator.start();
        // The fade lasts 500 ms against a 1500 ms slide, so the banner is fully opaque one third
        // of the way into its entrance.
        fadeInAnimator = ObjectAnimator.ofFloat(container, "alpha", 0f, 1f).setDuration(500);
        fadeInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeInAnimator.start();

        // The delay is measured from the start of the slide-in. After a 1500 ms entrance, the
        // banner rests for about 4.5 s before animateOut runs.
        handler.sendEmptyMessageDelayed(0, 6000);
    }

    // ---- Gift Banner ----

    public void setupView(GiftAttachment giftAttachment) {
        // Like the lucky-bag path, a null attachment or the hide-all-gift-banner setting returns
        // with no finish callback.
        if (giftAttachment == null) {
            return;
        }
        if (VipModel.isHideAllServerGiftBanner()) {
            return;
        }
        bannerActive = true;

        GiftReceiveInfo giftReceiveInfo = giftAttachment.getGiftRecieveInfo();
        String roomUid = String.valueOf(giftReceiveInfo.getRoomUid());
        if (!TextUtils.isEmpty(roomUid)) {
            // The room uid is captured as a string here, while onGiftClick posts the numeric uid
            // from giftReceiveInfo.
            clickView.setOnClickListener(v -> onGiftClick(roomUid, giftReceiveInfo, v));
        }

        // VIP5+：用Glide加载圆形头像给ivAvatar，并播放对应等级的PAG背景
        if (giftReceiveInfo.getSendUser() != null && giftReceiveInfo.getSendUser().getVipInfo() != null && giftReceiveInfo.getSendUser().getVipInfo().getVipLevel() >= 5) {
            // Senders at VIP level 5 or above get their avatar loaded by Glide as an 80x80
            // circle-cropped bitmap into ivAvatar, plus a level-specific PAG background. This
            // branch returns early, so the relation and SVGA logic below is skipped.
            GlideApp.with(BasicConfig.INSTANCE.getAppContext())
                    .asBitmap()
                    .load(giftReceiveInfo.getAvatar())
                    .override(80, 80)
                    .apply(RequestOptions.circleCropTransform())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // The bitmap can arrive after the banner was released or finished;
                            // drawing then would show a stale banner, so it is ignored.
                            if (!bannerActive) {
                                return;
                            }
                            // INVISIBLE rather than GONE keeps the small avatar's layout space
                            // while the large VIP avatar is drawn in ivAvatar.
                            benefactorAvatar.setVisibility(View.INVISIBLE);
                            tvSend.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.send));
                            tvCoin.setVisibility(View.GONE);
                            giftLightContainer.setVisibility(View.VISIBLE);
                            giftNumber.setVisibility(View.VISIBLE);
                            tagVip5.setVisibility(View.VISIBLE);
                            ivAvatar.setImageBitmap(resource);
                            ivAvatar.setVisibility(VISIBLE);
                            String pagAssetPath;
                            // Levels 6 to 8 differ only in tag and asset; level 5 uses a smaller
                            // start margin (dp_30 instead of dp_45). Any level above 8 falls into
                            // the vip9 branch, so level 12 gets the vip9 tag and asset.
                            if (giftReceiveInfo.getSendUser().getVipInfo().getVipLevel() == 5) {
                                tagVip5.setImageResource(R.drawable.tag_vip5);
                                pagAssetPath = isRtl ? "pag/gift_banner_vip5_ar.pag" : "pag/gift_banner_vip5.pag";
                                // Margins are rewritten on every banner because the same ivAvatar
                                // is reused across VIP levels.
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivAvatar.getLayoutParams();
                                params.setMarginStart(DisplayUtils.dimenResToPx(R.dimen.dp_30));
                                params.topMargin = DisplayUtils.dimenResToPx(R.dimen.dp_30);
                                ivAvatar.setLayoutParams(params);
                            } else if (giftReceiveInfo.getSendUser().getVipInfo().getVipLevel() == 6) {
                                tagVip5.setImageResource(R.drawable.tag_vip6);
                                pagAssetPath = isRtl ? "pag/gift_banner_vip6_ar.pag" : "pag/gift_banner_vip6.pag";
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivAvatar.getLayoutParams();
                                params.setMarginStart(DisplayUtils.dimenResToPx(R.dimen.dp_45));
                                params.topMargin = DisplayUtils.dimenResToPx(R.dimen.dp_30);
                                ivAvatar.setLayoutParams(params);
                            } else if (giftReceiveInfo.getSendUser().getVipInfo().getVipLevel() == 7) {
                                tagVip5.setImageResource(R.drawable.tag_vip7);
                                pagAssetPath = isRtl ? "pag/gift_banner_vip7_ar.pag" : "pag/gift_banner_vip7.pag";
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivAvatar.getLayoutParams();
                                params.setMarginStart(DisplayUtils.dimenResToPx(R.dimen.dp_45));
                                params.topMargin = DisplayUtils.dimenResToPx(R.dimen.dp_30);
                                ivAvatar.setLayoutParams(params);
                            } else if (giftReceiveInfo.getSendUser().getVipInfo().getVipLevel() == 8) {
                                tagVip5.setImageResource(R.drawable.tag_vip8);
                                pagAssetPath = isRtl ? "pag/gift_banner_vip8_ar.pag" : "pag/gift_banner_vip8.pag";
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivAvatar.getLayoutParams();
                                params.setMarginStart(DisplayUtils.dimenResToPx(R.dimen.dp_45));
                                params.topMargin = DisplayUtils.dimenResToPx(R.dimen.dp_30);
                                ivAvatar.setLayoutParams(params);
                            } else {
                                tagVip5.setImageResource(R.drawable.tag_vip9);
                                pagAssetPath = isRtl ? "pag/gift_banner_vip9_ar.pag" : "pag/gift_banner_vip9.pag";
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivAvatar.getLayoutParams();
                                params.setMarginStart(DisplayUtils.dimenResToPx(R.dimen.dp_45));
                                params.topMargin = DisplayUtils.dimenResToPx(R.dimen.dp_30);
                                ivAvatar.setLayoutParams(params);
                            }
                            // A failing PAG path or play is only printed. showGiftBanner still
                            // runs after the catch, so the banner appears, possibly without its
                            // PAG background.
                            try {
                                imgBg.setVisibility(View.INVISIBLE);
                                pagBg.setVisibility(View.VISIBLE);
                                pagBg.setPath("assets://" + pagAssetPath);
                                pagBg.play();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Passing -1 hides the second avatar and heart, so VIP banners never
                            // show relation decorations.
                            showGiftBanner(-1, giftReceiveInfo);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            if (effectListener != null) {
                                bannerActive = false;
                                imgBg.stopAnimation();
                                if (pagBg.isPlaying()) {
                                    pagBg.stop();
                                    pagBg.setVisibility(GONE);
                                }
                                container.setVisibility(GONE);
                                effectListener.onEffectFinished();
                            }
                        }
                    });
            return;
        }
        // Hides a VIP avatar that may be left over from an earlier banner on this reused view.
        ivAvatar.setVisibility(View.GONE);

        boolean playPag = false;
        // -1 means no single-target relation. It is used only when the PAG path is taken below.
        int relationDrawVen = -1;
        String pagAssetPath = "";
        // Relation backgrounds apply only to gifts with exactly one target. A CP flag takes
        // precedence and yields relation 0, which later shows the heart.
        if (giftReceiveInfo.getTargetUsers() != null && giftReceiveInfo.getTargetUsers().size() == 1) {
            if (giftReceiveInfo.getTargetUsers().get(0).isCpFlag()) {
                playPag = true;
                relationDrawVen = 0;
                pagAssetPath = "pag/cp_gift_banner.pag";
            } else {
                // Relation types 1 to 4 each map to a PAG asset. Any other value is recorded but
                // leaves playPag false, so it goes to the SVGA path, which passes -1 and drops the
                // relation.
                relationDrawVen = giftReceiveInfo.getTargetUsers().get(0).getRelationType();
                switch (giftReceiveInfo.getTargetUsers().get(0).getRelationType()) {
                    case 1:
                        pagAssetPath = "pag/soulmate_gift_banner.pag";
                        playPag = true;
                        break;
                    case 2:
                        pagAssetPath = "pag/bff_gift_banner.pag";
                        playPag = true;
                        break;
                    case 3:
                        pagAssetPath = "pag/bestie_gift_banner.pag";
                        playPag = true;
                        break;
                    case 4:
                        pagAssetPath = "pag/buddy_gift_banner.pag";
                        playPag = true;
                        break;
                    default:
                        break;
                }
            }
        }
        // This path shows the banner synchronously. If any step in the try throws, showGiftBanner
        // is skipped and no slide-out message is scheduled.
        if (playPag) {
            try {
                imgBg.setVisibility(View.INVISIBLE);
                pagBg.setVisibility(View.VISIBLE);
                pagBg.setPath("assets://" + pagAssetPath);
                pagBg.play();

                benefactorAvatar.setVisibility(View.VISIBLE);
                ImageLoader.loadCircleImage(giftReceiveInfo.getAvatar(), benefactorAvatar, false, 60, 60);
                tagVip5.setVisibility(View.GONE);
                tvSend.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.send));
                tvCoin.setVisibility(View.GONE);
                giftLightContainer.setVisibility(View.VISIBLE);
                giftNumber.setVisibility(View.VISIBLE);
                showGiftBanner(relationDrawVen, giftReceiveInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The generic banner uses an SVGA asset loaded asynchronously; the text fields are
            // filled only once onGiftSvgaReady runs.
            SvgaUtils.INSTANCE.playFromAssets(
                    imgBg,
                    "gift_banner.svga",
                    false,
                    null,
                    videoItem -> onGiftSvgaReady(giftReceiveInfo, videoItem),
                    true
            );
        }
    }

    private void onGiftClick(String roomUid, GiftReceiveInfo giftReceiveInfo, View view) {
        // Compares against the current room uid (the lucky-bag click compares against the owner
        // uid). Objects.equals tolerates a null current room uid, in which case the event is
        // posted.
        if (Objects.equals(roomUid, AvRoomDataManager.get().getRoomUid())) {
            if (AvRoomDataManager.get().isMinimize() && AvRoomDataManager.get().getRoomInfo() != null) {
                LiveRoomActivity.enterRoom(getContext(), AvRoomDataManager.get().getRoomInfo());
            }
            return;
        }
        EventBus.getDefault().post(new RoomEvent().setEvent(21).setRoomUid(giftReceiveInfo.getRoomUid()));
    }

    /**
     * SVGA-ready callback for ordinary gift banners. It mirrors the PAG branch's visibility setup
     * and then shows the banner with no relation decorations.
     */
    private Unit onGiftSvgaReady(GiftReceiveInfo giftReceiveInfo, SVGAVideoEntity videoItem) {
        // Hide PAG, show SVGA
        pagBg.setVisibility(View.GONE);
        imgBg.setVisibility(View.VISIBLE);
        SVGADrawable drawable = new SVGADrawable(videoItem);
        imgBg.setImageDrawable(drawable);
        imgBg.startAnimation();

        // Sender avatar (svga area)
        benefactorAvatar.setVisibility(View.VISIBLE);
        ImageLoader.loadCircleImage(giftReceiveInfo.getAvatar(), benefactorAvatar, false, 60, 60);

        // Gift UI bits
        tagVip5.setVisibility(View.GONE);
        tvSend.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.send));
        tvCoin.setVisibility(View.GONE);
        giftLightContainer.setVisibility(View.VISIBLE);
        giftNumber.setVisibility(View.VISIBLE);

        showGiftBanner(-1, giftReceiveInfo);
        return null;
    }

    /**
     * Fills the gift-specific fields and then runs the shared slide-in and 6-second timer.
     * relationType 0 shows the target avatar plus heart, 1 to 4 show the avatar without the heart,
     * and negative values hide both.
     */
    private void showGiftBanner(int relationType, GiftReceiveInfo giftReceiveInfo) {
        GiftInfo giftInfo = giftReceiveInfo.getGift();
        // 有relationType就显示单人头像（relationType为0时显示heart），没有就不显示
        if (relationType >= 0) {
            if (giftReceiveInfo.getTargetUsers() != null && giftReceiveInfo.getTargetUsers().size() > 0) {
                ImageLoader.loadCircleImage(giftReceiveInfo.getTargetUsers().get(0).getAvatar(), benefactorAvatarCp, false, 60, 60);
            }
            benefactorAvatarCp.setVisibility(VISIBLE);
            ivHeart.setVisibility(relationType == 0 ? View.VISIBLE : View.GONE);
        } else {
            benefactorAvatarCp.setVisibility(View.GONE);
            ivHeart.setVisibility(GONE);
        }
        ImageLoader.loadImageSized(giftInfo.getGiftUrl(), giftImg, 80, 80);
        benefactorNick.setText(giftReceiveInfo.getNick());

        //显示等级图标
        if (giftReceiveInfo.getSendUser() != null && !TextUtils.isEmpty(giftReceiveInfo.getSendUser().getExperLevelPic())) {
            // Same rule as for lucky bags: the hidden level picture is used only for other viewers
            // when the sender's hide switch is 1.
            if (giftReceiveInfo.getSendUser().getUid() != CoreDispatcher.getCore(IAuthCore.class).getCurrentUid() && giftReceiveInfo.getSendUser().getHideLevelSwitch() == 1) {
                ImageLoader.loadImageSized(giftReceiveInfo.getSendUser().getExperLevelHidePic(), ivLevel, 60, 26);
            } else {
                ImageLoader.loadImageSized(giftReceiveInfo.getSendUser().getExperLevelPic(), ivLevel, 60, 26);
            }
            ivLevel.setVisibility(View.VISIBLE);
        } else {
            ivLevel.setVisibility(View.GONE);
        }

        // 礼物数量（根据语言调整）
        if (isRtl) {
            // Gift banners pad with a single space; for 10 gifts, RTL gives " 10x" and LTR gives
            // "x10 ".
            giftNumber.setText(" " + giftReceiveInfo.getGiftNum() + "x");
        } else {
            giftNumber.setText("x" + giftReceiveInfo.getGiftNum() + " ");
        }

        // 接收目标（根据全房间状态调整）
        if (giftReceiveInfo.isAllInRoom()) {
            receiverNick.setText(getContext().getString(R.string.all_in_room));
        } else if (giftReceiveInfo.getTargetUsers() != null && giftReceiveInfo.getTargetUsers().size() != 0) {
            if (!StringUtil.isEmpty(giftReceiveInfo.getTargetAvatar()) && !StringUtil.isEmpty(giftReceiveInfo.getTargetNick())) {
                receiverNick.setText(giftReceiveInfo.getTargetNick());
            } else {
                receiverNick.setText(getContext().getString(R.string.all_mic));
            }
        }
        // Reset on every gift banner because the lucky-bag banner leaves this view white with a
        // wider cap.
        receiverNick.setTextColor(Color.parseColor("#FFE467"));
        receiverNick.setMaxWidth(Math.round(getContext().getResources().getDimension(R.dimen.dp_80)));

        // The container must be visible before the animators start, since animateOut and release()
        // leave it GONE.
        container.setVisibility(VISIBLE);
        int slideStart = isRtl ? -ScreenUtils.getScreenWidth(BasicConfig.INSTANCE.getAppContext()) : ScreenUtils.getScreenWidth(BasicConfig.INSTANCE.getAppContext());
        slideInAnimator = ObjectAnimator.ofFloat(container, "translationX", slideStart, 0).setDuration(1500);
        slideInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        slideInAnimator.start();
        fadeInAnimator = ObjectAnimator.ofFloat(container, "alpha", 0f, 1f).setDuration(500);
        fadeInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeInAnimator.start();

        // 6秒后调用 animateOut
        handler.sendEmptyMessageDelayed(0, 6000);
    }
}
