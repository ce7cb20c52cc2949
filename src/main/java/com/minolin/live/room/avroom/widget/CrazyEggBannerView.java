/*
 * Shows a one-shot egg prize banner. setupView fills the avatar, nick, prize image and coin count
 * from a CrazyEggBannerVo, then slides and fades the container in from the screen edge over 500
 * ms. A BannerHandler message with what 0, posted 5000 ms later, or a click on clickView starts
 * playExitAnimation. That animation slides the container toward the opposite edge while fading it
 * out; when the fade ends the view clears showing, notifies the BannerListener and removes itself
 * from its parent. release cancels the pending message and the animators and drops the listener.
 */
package com.minolin.live.room.avroom.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hjq.language.MultiLanguages;
import com.minolin.core.Constants;
import com.minolin.core.common.BannerListener;
import com.minolin.core.crazyegg.bean.CrazyEggBannerVo;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.RoomEvent;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.ui.common.widget.CircleImageView;
import com.minolin.live.utils.ImageLoader;

import com.minolin.framework.util.util.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class CrazyEggBannerView extends RelativeLayout {

    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.click_view)
    View clickView;
    @BindView(R.id.benefactor_avatar)
    CircleImageView benefactorAvatar;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.iv_prize)
    ImageView ivPrize;
    @BindView(R.id.tv_coin)
    TextView tvCoin;
    @BindView(R.id.iv_silver_egg)
    ImageView ivSilverEgg;
    @BindView(R.id.iv_golden_egg)
    ImageView ivGoldenEgg;

    /**
     * True when the app language equals Constants.LANG_AR. It flips the sign of every horizontal
     * offset, so the banner enters from the left and leaves to the right instead of the reverse.
     */
    private boolean rtl;
    /**
     * Set true by setupView and false when the fade-out animation ends.
     */
    private boolean showing;
    /**
     * The value returned by inflate with attachToRoot true, which is this view itself; it serves
     * as ButterKnife's lookup root.
     */
    private ViewGroup rootView;
    /**
     * Receives onBannerEffectEnd once the exit fade finishes; release sets it to null.
     */
    private BannerListener bannerListener;
    /**
     * Each animator is recreated on every setupView or playExitAnimation call; the fields keep the
     * latest instances so release can cancel them.
     */
    private ObjectAnimator slideInAnimator;
    private ObjectAnimator fadeInAnimator;
    private ObjectAnimator slideOutAnimator;
    private ObjectAnimator fadeOutAnimator;
    /**
     * Carries the delayed what-0 message that triggers auto-hide.
     */
    private BannerHandler handler;

    /**
     * All three constructors end in initView, so the layout and the hidden start position exist
     * however the view is created.
     */
    public CrazyEggBannerView(Context context) {
        super(context);
        initView();
    }

    public CrazyEggBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CrazyEggBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 释放资源
     */
    public void release() {
        // Removing message 0 stops a queued auto-hide from starting an exit animation after
        // release.
        if (this.handler != null) {
            this.handler.removeMessages(0);
        }
        if (this.slideInAnimator != null) {
            this.slideInAnimator.cancel();
        }
        if (this.fadeInAnimator != null) {
            this.fadeInAnimator.cancel();
        }
        if (this.slideOutAnimator != null) {
            this.slideOutAnimator.cancel();
        }
        if (this.fadeOutAnimator != null) {
            this.fadeOutAnimator.cancel();
            this.fadeOutAnimator.removeAllListeners();
        }
        // With the listener gone, any later end of the exit animation no longer calls
        // onBannerEffectEnd.
        this.bannerListener = null;
        this.setVisibility(GONE);
    }

    /**
     * 初始化UI
     */
    private void initView() {
        // Evaluated once here, so the direction is fixed for the life of this view.
        rtl = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(getContext()), Constants.LANG_AR);
        // With attachToRoot true the layout is added under this view and this view is returned.
        this.rootView = (ViewGroup)LayoutInflater.from(getContext()).inflate(R.layout.layout_crazyegg_banner_view, this, true);
        // Fills the @BindView fields through CrazyEggBannerView_ViewBinding, so every bound field
        // is set only after this line.
        ButterKnife.bind(this, this.rootView);
        // Parks the container one screen width off-screen and fully transparent until setupView
        // animates it in; on a 1080 px wide screen translationX becomes 1080, or -1080 in RTL.
        int initDistance = rtl ? -ScreenUtils.getScreenWidth(getContext()) : ScreenUtils.getScreenWidth(getContext());
        this.container.setTranslationX(initDistance);
        this.container.setAlpha(0.0f);
        this.handler = new BannerHandler(this);
    }

    /**
     * 设置监听
     *
     * @param bannerListener 回调接口
     */
    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    /**
     * 设置UI
     *
     * @param vo data
     */
    public void setupView(CrazyEggBannerVo vo) {
        // A null vo returns before showing is set or auto-hide is scheduled, so the banner stays
        // off-screen.
        if (vo == null) {
            return;
        }
        this.showing = true;
        String currentRoomUid = String.valueOf(vo.getRoomUid());
        if (!TextUtils.isEmpty(currentRoomUid)) {
            // The lambda captures this vo and its room uid as text; onBannerClick compares that
            // text with the current room's uid.
            clickView.setOnClickListener(v -> onBannerClick(currentRoomUid, vo, v));
        }
        ImageLoader.loadImageNoCache(vo.getAvatar(), this.benefactorAvatar);
        // Concatenating with "" turns whatever getNick returns into a String.
        this.tvNick.setText(vo.getNick() + "");
        ImageLoader.loadImageNoCache(vo.getPrizeImgUrl(), this.ivPrize);
        // In RTL the multiplier sign trails the number, so a gift gold of 500 shows "500x" rather
        // than "x500".
        if (rtl) {
            this.tvCoin.setText(vo.getGiftGold() + "x");
        } else {
            this.tvCoin.setText("x" + vo.getGiftGold());
        }

        // Type 1 shows the silver egg and type 2 the golden one; any other value leaves both egg
        // views as they were.
        if (vo.getType() == 1) {
            ivSilverEgg.setVisibility(VISIBLE);
            ivGoldenEgg.setVisibility(GONE);
        } else if (vo.getType() == 2) {
            ivSilverEgg.setVisibility(GONE);
            ivGoldenEgg.setVisibility(VISIBLE);
        }

        // Recomputed with the same formula initView used, so the slide starts from the parked
        // off-screen spot.
        int initDistance = rtl ? -ScreenUtils.getScreenWidth(getContext()) : ScreenUtils.getScreenWidth(getContext());

        // The slide and the fade start together with the same 500 ms ease-in-out timing, so the
        // banner glides in while becoming opaque.
        this.slideInAnimator = ObjectAnimator.ofFloat(container, "translationX", initDistance, 0f)
            .setDuration(500);
        this.slideInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        this.slideInAnimator.start();

        this.fadeInAnimator = ObjectAnimator.ofFloat(container, "alpha", 0.0f, 1.0f).setDuration(500);
        this.fadeInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        this.fadeInAnimator.start();

        //显示后5秒，自动隐藏
        this.container.setVisibility(VISIBLE);
        // BannerHandler handles this what-0 message after 5000 ms by calling autoHide, which runs
        // playExitAnimation.
        this.handler.sendEmptyMessageDelayed(0, 5000L);
    }


    private void playExitAnimation() {
        // The exit target is the edge opposite the entry side: in non-RTL the banner enters from
        // +width and leaves toward -width, and RTL reverses both.
        int offsetX = rtl ? ScreenUtils.getScreenWidth(getContext()) : -ScreenUtils.getScreenWidth(getContext());
        this.slideOutAnimator = ObjectAnimator.ofFloat(this.container, "translationX", container.getX(), offsetX).setDuration(500);
        this.slideOutAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        this.slideOutAnimator.start();

        this.fadeOutAnimator = ObjectAnimator.ofFloat(this.container, "alpha", 1.0f, 0f).setDuration(500);
        this.fadeOutAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Only the fade-out carries an end listener, so cleanup happens once both 500 ms
        // animations have had their time.
        this.fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Any exception from the listener or from detaching is logged, so it is not thrown
                // out of the animation callback.
                try {
                    showing = false;
                    if (bannerListener != null) {
                        bannerListener.onBannerEffectEnd();
                    }
                    //从父布局移除该view
                    if (getParent() != null) {
                        ViewGroup vg = (ViewGroup)getParent();
                        // removeView runs only while this view is still a direct child of that
                        // parent.
                        if (vg.indexOfChild(CrazyEggBannerView.this) != -1) {
                            vg.removeView(CrazyEggBannerView.this);
                        }
                    }

                } catch (Exception e) {
                    LogUtil2.error("hsj", "crazyegg deleteAnim err:" + e.getMessage());
                }
            }
        });
        this.fadeOutAnimator.start();
    }

    /**
     * Removes the pending auto-hide first so that the exit animation started here is not started
     * again by the timer.
     */
    private void onBannerClick(String currentRoomUid, CrazyEggBannerVo vo, View v) {
        this.handler.removeMessages(0);
        playExitAnimation();
        // If the banner names the room already held by AvRoomDataManager, the room is re-entered
        // only when it is minimized and its info is present. Otherwise a RoomEvent with event 21
        // and the banner's room uid is posted on EventBus for whoever subscribes.
        if (Objects.equals(currentRoomUid, AvRoomDataManager.get().getRoomUid())) {
            if (AvRoomDataManager.get().isMinimize() && AvRoomDataManager.get().getRoomInfo() != null) {
                LiveRoomActivity.enterRoom(getContext(), AvRoomDataManager.get().getRoomInfo());
            }
        } else {
            EventBus.getDefault().post(new RoomEvent().setEvent(21).setRoomUid(vo.getRoomUid()));
        }
    }

    /**
     * The handler is static and reaches the banner only through a WeakReference, so a queued
     * message does not keep a discarded banner reachable.
     */
    private static class BannerHandler extends Handler {

        private WeakReference viewRef;

        public BannerHandler(CrazyEggBannerView view) {
            this.viewRef = new WeakReference(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (this.viewRef == null) {
                return;
            }
            CrazyEggBannerView view = (CrazyEggBannerView)this.viewRef.get();
            // The referent is null once the view has been collected; the message is then dropped.
            if (view == null) {
                return;
            }
            // Only what 0 is acted on; other messages are ignored.
            if (msg.what == 0) {
                //自动隐藏
                autoHide(view);
            }
        }
    }

    /**
     * Static helper so the handler can start the exit animation with just the view it retrieved.
     */
    private static void autoHide(CrazyEggBannerView view) {
        view.playExitAnimation();
    }
}
