/*
 * Shows lucky-gift win banners one at a time as a vertical stack that grows from the bottom toward
 * the end edge, and plays a win sound with each one. enqueueBanner puts entries in pendingQueue
 * and starts the showNextTask chain, which adds one LuckyGiftWinItemView per second until the
 * queue is empty. The LayoutTransition slides each new row in from off screen, and the slide
 * animator's listener sends messages to messageHandler so the list keeps three rows. Two seconds
 * after the last row is added, hideFirstTask removes the rows one after another and then hides the
 * list. clearAll stops all of these callbacks.
 */
package com.minolin.live.room.avroom.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hjq.language.MultiLanguages;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.minolin.core.Constants;
import com.minolin.core.gift.ILuckyGiftBannerVo;
import com.minolin.core.gift.RoomMultipleGiftVo;
import com.minolin.core.im.custom.bean.NewLuckyGiftAttachment;
import com.minolin.core.manager.RtcEngineManager;
import com.minolin.core.utils.EffectController;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SpUtils;
import com.minolin.live.R;

import com.minolin.framework.util.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class LuckyGiftWinListView extends LinearLayout {

    private Context context;
    private boolean isArabic;
    /**
     * Holds the entries waiting to be shown. enqueueBanner caps its size, and showNextTask always
     * takes from index 0, so entries are shown in the order they arrived.
     */
    private final List pendingQueue = new ArrayList();
    /**
     * This is true while a showNextTask chain is running. It stops enqueueBanner from posting a
     * second chain that would show rows twice as fast.
     */
    private boolean isScheduled = false;
    private ViewGroup rootLayout;

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://开始前隐藏第一个 300ms 时间
                    if (getChildCount() > 0) {
                        View view = getChildAt(0);
                        view.animate()
                                .alpha(0f)
                                .setDuration(300)
                                .start();
                    }
                    break;
                case 2://移除动画中的
                    if (getChildCount() > 0) {
                        removeViewAt(0);
                    }
                    break;
            }
        }
    };

    private LayoutTransition layoutTransition;
    private ObjectAnimator slideAnimator;
    /**
     * With a value of 3, the oldest row starts to fade when the third or a later row starts
     * sliding in. When the slide ends with four or more children, the oldest row is removed, so
     * three rows stay on screen.
     */
    private int maxVisibleCount = 3;//最大
    /**
     * Each run takes one queued entry, adds a row for it and plays the sound. It then reposts
     * itself after 1000 ms, or it ends the chain and schedules hideFirstTask.
     */
    private Runnable showNextTask = new Runnable() {
        @Override
        public void run() {
            if (pendingQueue.size() > 0) {
                ILuckyGiftBannerVo vo = (ILuckyGiftBannerVo) pendingQueue.remove(0);
                long coinsValue = 0;
                long timesValue = 0;
                if (vo instanceof NewLuckyGiftAttachment) {
                    NewLuckyGiftAttachment luckyGiftAttachment = (NewLuckyGiftAttachment) vo;
                    coinsValue = (long) luckyGiftAttachment.getOutputGold();
                    timesValue = (long) luckyGiftAttachment.getProportion();
                    LuckyGiftWinItemView winView = new LuckyGiftWinItemView(context);
                    // The first argument tells the item view which source type produced it: false
                    // for NewLuckyGiftAttachment and true for RoomMultipleGiftVo. The values are
                    // cast to long before binding.
                    winView.bindData(false,coinsValue, timesValue);
                    //添加到父容器中
                    addView(winView);
                    if (pendingQueue.size() > 0) {
                        //连续逻辑：自动播放下一条
                        postDelayed(showNextTask, 1000);
                    } else {
                        //停止调度
                        isScheduled = false;
                        //如果队列空了，2秒后开始移除倒数第3个
                        postDelayed(hideFirstTask, 2000);
                    }
                } else if (vo instanceof RoomMultipleGiftVo) {
                    RoomMultipleGiftVo luckyGiftAttachment = (RoomMultipleGiftVo) vo;
                    coinsValue = (long) luckyGiftAttachment.getOutputGold();
                    timesValue = (long) luckyGiftAttachment.getProportion();
                    LuckyGiftWinItemView winView = new LuckyGiftWinItemView(context);
                    winView.bindData(true,coinsValue, timesValue);
                    //添加到父容器中
                    addView(winView);
                    if (pendingQueue.size() > 0) {
                        //连续逻辑：自动播放下一条
                        postDelayed(showNextTask, 1000);
                    } else {
                        //停止调度
                        isScheduled = false;
                        //如果队列空了，2秒后开始移除倒数第3个
                        postDelayed(hideFirstTask, 2000);
                    }
                }
                //播放声音
                Object sound = SpUtils.getSpValue(BasicConfig.INSTANCE.getAppContext(), "win_sound_open", true);
                boolean isPlay = true;
                if (sound != null) {
                    isPlay = (boolean) sound;
                }
                //API 29 及以下取反
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    // With the default setting of true, the sound plays on API 30 and above but
                    // not on API 29 and below. A stored false gives the opposite result.
                    isPlay = !isPlay;
                }
                if (isPlay) {
                    // soundCursor % 4 rotates through the first four ids in luckyGiftSoundIds. For
                    // example, a cursor of 5 picks index 1.
                    RtcEngineManager.get().playEffect(RtcEngineManager.luckyGiftSoundIds.get(soundCursor % 4), "/assets/lucky_gift_win_sound.mp3", 0);
                    soundCursor++;
                }
            }
        }
    };

    /**
     * Slides the oldest row up by 50 dp while fading it over 300 ms, then removes it. The task
     * reposts itself, so rows leave one at a time, each after the previous animation ends.
     */
    private Runnable hideFirstTask = new Runnable() {
        @Override
        public void run() {
            if (getChildCount() > 0) {
                View firstView = getChildAt(0);
                // 移除第一个View时向上消失
                firstView
                        .animate()
                        .translationYBy(-DensityUtil.dp2px(50))
                        .alpha(0f)
                        .setDuration(300)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (getChildCount() > 0) {
                                    removeViewAt(0);
                                    if (getChildCount() > 0) {
                                        post(hideFirstTask); // 继续移除下一个
                                    } else {
                                        // GONE here is why enqueueBanner has to make the list
                                        // visible again.
                                        setVisibility(GONE); // 如果没有视图，隐藏View
                                    }
                                }
                            }
                        })
                        .start();
            }
        }
    };

    public LuckyGiftWinListView(Context context) {
        super(context);
        initView(context);
    }

    public LuckyGiftWinListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LuckyGiftWinListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The field is static, so every instance of this list shares the sound rotation, and clearAll
     * resets it for all of them.
     */
    private static int soundCursor = 0;

    private void initView(Context context) {
        this.context = context;
        // Renders the view into a hardware layer, which the translation and alpha animations of
        // the rows use.
        setLayerType(LAYER_TYPE_HARDWARE, null);
        isArabic = MultiLanguages.equalsLanguage(MultiLanguages.getAppLanguage(getContext()), Constants.LANG_AR);
        this.rootLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.lucky_gift_win_list_view, this, true);
        setOrientation(VERTICAL);
        // Bottom gravity means new rows appear at the bottom while older rows move up.
        setGravity(Gravity.BOTTOM | Gravity.END);
        //阿拉伯适配
        int initialX = ScreenUtils.getScreenWidth(BasicConfig.INSTANCE.getAppContext());
        if (isArabic) {
            initialX = -ScreenUtils.getScreenWidth(BasicConfig.INSTANCE.getAppContext());
        }
        // 初始化布局动画
        layoutTransition = new LayoutTransition();
        // The target is null here because LayoutTransition sets each appearing child as the
        // target. The start value of screen width puts the row off the right edge. With the
        // negated width for Arabic it starts off the left edge, and it ends at 0.
        slideAnimator = ObjectAnimator.ofFloat(null, "translationX", initialX, 0f); // 进入目标位置
        slideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (getChildCount() >= maxVisibleCount) {
                    messageHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The check uses maxVisibleCount + 1 because the new row is already counted. Four
                // children means the faded oldest row can now be removed.
                if (getChildCount() >= maxVisibleCount + 1) {
                    messageHandler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        slideAnimator.setDuration(300); // 动画持续时间
        layoutTransition.setAnimator(LayoutTransition.APPEARING, slideAnimator);
        // 自定义移除动画（无动画）
        ObjectAnimator removeAnimator = ObjectAnimator.ofPropertyValuesHolder((Object) null,
                PropertyValuesHolder.ofFloat("alpha", 0f, 0f)
        )
                .setDuration(layoutTransition.getDuration(LayoutTransition.DISAPPEARING));
        // This replaces the duration taken from the transition's default just above.
        removeAnimator.setDuration(300); // 动画持续时间
        layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, removeAnimator);
        setLayoutTransition(layoutTransition);
    }

    //放入队列
    public void enqueueBanner(ILuckyGiftBannerVo bannerVo) {
        //队列满时移除最早的一个
        if (pendingQueue.size() >= EffectController.luckyGiftMsgNum) {
            // Once the queue holds luckyGiftMsgNum entries, the oldest waiting entry is dropped so
            // that the newest one is still shown.
            pendingQueue.remove(0);
        }
        pendingQueue.add(bannerVo);
        // A finished hide chain leaves the list GONE, so a new entry has to make it visible again.
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
        if (!isScheduled) {
            isScheduled = true;
            removeCallbacks(hideFirstTask);//移除倒数第3个
            if (getChildCount() > 0) {
                // Detaches the listener of a hide animation that may be running on the oldest row.
                // When that animation ends, it then neither removes the row nor reposts
                // hideFirstTask.
                getChildAt(0).animate().setListener(null);
            }
            post(showNextTask);   //开始播放
        }
    }

    /**
     * Stops both task chains, empties the queue, drops the handler messages, resets the sound
     * rotation and hides the list. It also removes every listener from slideAnimator.
     */
    public void clearAll() {
        if (rootLayout == null) {
            return;
        }
        if (slideAnimator != null) {
            slideAnimator.removeAllListeners();
        }
        removeCallbacks(hideFirstTask);//移除定时倒数第3个
        removeCallbacks(showNextTask);//移除播放队列的定时
        pendingQueue.clear();
        isScheduled = false;
        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                // The listener is cleared before cancel so that cancelling does not run a hide
                // callback that removes rows or reposts hideFirstTask.
                getChildAt(i).animate().setListener(null);
                getChildAt(i).animate().cancel();
            }
        }
        // Drops the fade and remove messages that are still pending, so they cannot act on the
        // oldest row after the list is cleared.
        messageHandler.removeMessages(1);
        messageHandler.removeMessages(2);
        soundCursor = 0;
        setVisibility(View.GONE);
    }

}
