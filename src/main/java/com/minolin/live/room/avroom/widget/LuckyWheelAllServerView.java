/*
 * Shows a server-wide banner for a lucky wheel win. setupView fills in the avatar and the text,
 * slides and fades the container in from off screen, and schedules animateOut through
 * WeakViewHandler after 5 seconds. animateOut slides the container out on the opposite side and
 * fades it. When the fade ends, it notifies BannerEffectListener and removes the view from its
 * parent. A click on the banner also starts the exit and then moves to the winner's room. reset
 * cancels the animators and the timer without detaching the view.
 */
package com.minolin.live.room.avroom.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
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
import com.minolin.core.luckywheel.bean.LuckyWheelMember;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.RoomEvent;
import com.minolin.framework.util.util.log.LogUtil2;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.ui.common.widget.CircleImageView;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.StringResUtil;

import com.minolin.framework.util.util.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class LuckyWheelAllServerView extends RelativeLayout {
    @BindView(R.id.container)
    RelativeLayout container;
    //背景
    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.click_view)
    View clickView;
    @BindView(R.id.benefactor_avatar)
    CircleImageView benefactorAvatar;
    @BindView(R.id.tv_content1)
    TextView tvContent1;
    @BindView(R.id.tv_content2)
    TextView tvContent2;

    private ViewGroup rootView;

    /**
     * Set to true in setupView and to false when the exit fade ends.
     */
    private boolean isActive;
    private BannerEffectListener bannerListener;
    /**
     * Delivers the delayed message 0 that closes the banner automatically.
     */
    private WeakViewHandler hideHandler;
    private boolean isArabic;

    public LuckyWheelAllServerView(Context context) {
        super(context);
        initView();
    }

    public interface BannerEffectListener {
        void onBannerEffectEnd();
    }

    public LuckyWheelAllServerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LuckyWheelAllServerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    // -------动画集合
    private ObjectAnimator slideInAnimator;
    private ObjectAnimator fadeInAnimator;
    // -------动画集合-------------------------------
    private ObjectAnimator slideOutAnimator;

    /**
     * Runs the exit animation. Both the 5 second timer and a click can call it.
     */
    private void animateOut() {
        // Returns early once the fade-out has started, so a click during an exit that is already
        // running does not start a second one.
        if (fadeOutAnimator != null && fadeOutAnimator.isStarted()) {
            return;
        }
        // Cancels the pending auto-close, so the timer cannot start the exit again after a click.
        hideHandler.removeMessages(0);
        // A non-Arabic banner enters from the right and leaves to the left. An Arabic banner
        // enters from the left and leaves to the right.
        int toX = isArabic ? ScreenUtils.getScreenWidth(getContext()) : -ScreenUtils.getScreenWidth(getContext());
        //位移
        slideOutAnimator = ObjectAnimator.ofFloat(container, "translationX", container.getX(), toX).setDuration(500);
        slideOutAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        slideOutAnimator.start();
        //渐变
        fadeOutAnimator = ObjectAnimator.ofFloat(container, "alpha", 1f, 0f).setDuration(500);
        fadeOutAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // An exception during the notification or the removal is logged and not thrown
                // into the animator callback.
                try {
                    //消失
                    isActive = false;
                    if (bannerListener != null) {
                        bannerListener.onBannerEffectEnd();
                    }
                    if (getParent() != null) {
                        ViewGroup parent = ((ViewGroup) getParent());
                        // Removes the view only if it is still a child, so a parent that has
                        // already dropped the view is left alone.
                        if (parent.indexOfChild(LuckyWheelAllServerView.this) != -1) {
                            parent.removeView(LuckyWheelAllServerView.this);
                        }
                    }
                } catch (Exception e) {
                    LogUtil2.error("dev", "luckywheel deleteAnim err:" + e.getMessage());
                }
            }
        });
        fadeOutAnimator.start();
    }

    private ObjectAnimator fadeOutAnimator;

    private void initView() {
        // The layout direction is decided once, when the view is built, from the app language.
        isArabic = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(getContext()), Constants.LANG_AR);
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.layout_luckywheel_all_server_view, this, true);
        ButterKnife.bind(this, rootView);
        //初始化位置
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        if (isArabic) {
            screenWidth = -ScreenUtils.getScreenWidth(getContext());
        }
        // The container starts off screen and transparent, so nothing shows before setupView.
        container.setTranslationX(screenWidth);
        container.setAlpha(0f);
        // A WeakViewHandler created here uses the looper of the thread that builds the view.
        hideHandler = new WeakViewHandler(this);
    }

    /**
     * Closes the banner first. If the win is in the current room, it only reopens that room when
     * the room is minimised and has room info. Otherwise it posts a RoomEvent with event 21 and
     * the member's room uid.
     */
    private void onBannerClick(String targetRoomUid, LuckyWheelMember member, View view) {
        //关闭横幅
        animateOut();
        //在房间
        if (Objects.equals(targetRoomUid, AvRoomDataManager.get().getRoomUid())) {
            //需要返回
            if (AvRoomDataManager.get().isMinimize() && AvRoomDataManager.get().getRoomInfo() != null) {
                LiveRoomActivity.enterRoom(getContext(), AvRoomDataManager.get().getRoomInfo());
            }
            return;
        }
        //不在当前房间，发送房间事件
        EventBus.getDefault().post(new RoomEvent().setEvent(21).setRoomUid(member.getRoomUid()));

    }

    /**
     * Cancels the timer and all four animators, drops the listener and hides the view. The banner
     * is not removed from its parent here.
     */
    public void reset() {
        if (hideHandler != null) {
            hideHandler.removeMessages(0);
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
        if (fadeOutAnimator != null) {
            fadeOutAnimator.cancel();
            // If the exit is running, cancelling it still runs its end callback, so the listener
            // is notified and the view is detached before the listeners are removed.
            fadeOutAnimator.removeAllListeners();
        }
        bannerListener = null;
        setVisibility(View.GONE);
    }

    //消息联合处理者，避免内存泄漏
    private static class WeakViewHandler extends Handler {

        /**
         * The weak reference lets a pending delayed message skip the view once it has been
         * collected, instead of keeping it alive.
         */
        private final WeakReference<LuckyWheelAllServerView> viewRef;

        public WeakViewHandler(LuckyWheelAllServerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (viewRef != null) {
                LuckyWheelAllServerView view = viewRef.get();
                if (view != null) {
                    // Message 0 is the only message this handler acts on; it starts the exit.
                    if (msg.what == 0) {
                        view.animateOut();
                    }
                }
            }
        }
    }

    public void setBannerListener(BannerEffectListener listener) {
        this.bannerListener = listener;
    }

    /**
     * Binds the member's data and starts the entry animation. A null member is ignored and leaves
     * the banner unchanged.
     */
    @SuppressLint("SetTextI18n")
    public void setupView(LuckyWheelMember member) {
        if (member == null) {
            return;
        }
        isActive = true;
        String targetRoomUid = String.valueOf(member.getRoomUid());
        if (!TextUtils.isEmpty(targetRoomUid)) {
            // The lambda captures the member, so a later setupView call replaces the click target.
            clickView.setOnClickListener(view -> onBannerClick(targetRoomUid, member, view));
        }
        ImageLoader.loadImageNoCache(member.getAvatar(), benefactorAvatar);
        // The formatted text is split just after the win amount. For a win of 500 found at index
        // 4, contentHead is characters 0 to 7, which is the number plus the one character after
        // it. contentTail is the rest.
        String content = String.format(StringResUtil.getPrintfString(R.string.win_coins_in_the_turnable), member.getWinGold() + "");
        int index = content.indexOf(member.getWinGold() + "");
        String contentHead = content.substring(0, index + (member.getWinGold() + "").length() + 1);
        String contentTail = content.substring(index + (member.getWinGold() + "").length() + 1);
        String nick = member.getNick();
        // A nickname longer than 15 characters is cut to 15 and gets "..." added. For example, a
        // 20-character name becomes 18 characters.
        if (nick.length() > 15) {
            nick = nick.substring(0, 15) + "...";
        }
        tvContent1.setText(nick + " " + contentHead);
        tvContent2.setText(contentTail);

        //滑入动画
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        if (isArabic) {
            screenWidth = -ScreenUtils.getScreenWidth(getContext());
        }
        slideInAnimator = ObjectAnimator.ofFloat(container, "translationX", screenWidth, 0f).setDuration(500);
        slideInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        slideInAnimator.start();
        fadeInAnimator = ObjectAnimator.ofFloat(container, "alpha", 0f, 1f).setDuration(500);
        fadeInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeInAnimator.start();
        container.setVisibility(View.VISIBLE);
        // Schedules the auto-close 5000 ms after the entry animation starts.
        hideHandler.sendEmptyMessageDelayed(0, 5000);
    }

}
