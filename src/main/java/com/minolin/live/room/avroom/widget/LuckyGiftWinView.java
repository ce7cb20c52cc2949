/*
 * Shows a single win popup that starts at scale 0, grows from 0.72 to 1 with a damped oscillation
 * once start is called, and then detaches itself from its parent. The animator's end listener
 * resets the scale and removes the view. release stops the animator and removes its listeners.
 */
package com.minolin.live.room.avroom.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minolin.live.R;
import com.minolin.live.utils.DampedOscillationInterpolator;

public class LuckyGiftWinView extends LinearLayout {
    //金币跳动
    private TextView coinsText;
    //投注倍数
    private TextView timesText;
    //动画
    private ValueAnimator scaleAnimator;
    //定时器，自动移除
    private Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    private ViewGroup parentView;

    public LuckyGiftWinView(Context context) {
        this(context, null);
    }

    public LuckyGiftWinView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyGiftWinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.layout_win_lucky_gift, this);
        coinsText = findViewById(R.id.tv_coins);
        timesText = findViewById(R.id.tv_times);
        // Scale 0 keeps the popup invisible until start runs the animator.
        setScaleX(0.0f);
        setScaleY(0.0f);
        // The scale goes from 0.72 to 1 over 2800 ms. DampedOscillationInterpolator shapes the
        // curve with the arguments as given, and the update listener applies each value to both
        // axes.
        scaleAnimator = ValueAnimator.ofFloat(0.72f, 1.0f);
        scaleAnimator.setDuration(2800);
        scaleAnimator.setInterpolator(new DampedOscillationInterpolator(0.5, 13));
        scaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setScaleX(0.0f);
                setScaleY(0.0f);
                // The parent is cached on the first end. The removal runs only while this view is
                // still a child, so a second end does nothing.
                if (parentView == null && getParent() instanceof ViewGroup) {
                    parentView = (ViewGroup) getParent();
                }
                if (parentView != null && parentView.indexOfChild(LuckyGiftWinView.this) != -1) {
                    parentView.removeView(LuckyGiftWinView.this);
                    parentView = null;
                }
            }
        });
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                setScaleX(scale);
                setScaleY(scale);
            }
        });
    }

    public void release() {
        // Cancelling a running animator fires the end listener first, so the view is reset to
        // scale 0 and detached before the listeners are cleared.
        scaleAnimator.cancel();
        scaleAnimator.removeAllListeners();
        scaleAnimator.removeAllUpdateListeners();
        parentView = null;
    }

    public void start() {
        // A call while the animator is already playing is ignored instead of restarting it.
        if (scaleAnimator != null && !scaleAnimator.isRunning()) {
            scaleAnimator.start();
        }
    }

    public void dismiss() {

    }
}
