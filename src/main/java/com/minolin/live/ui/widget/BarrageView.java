/*
 * Queues items and, once started, shows them one at a time. showNext polls the queue, asks the
 * view holder for a view, puts it on the next line in turn, slides it from the right edge past the
 * left edge, and schedules itself again after a random delay. The chain stops by itself when the
 * queue is empty or no view holder is set, so items added later appear only after startBarrage is
 * called again. With repeat on, each shown item goes back to the end of the queue, so items cycle
 * until destroy clears the queue and removes the views.
 */
package com.minolin.live.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayDeque;
import java.util.Random;

/**
 * Messages flying across the view from right to left on a number of lines, one started every
 * min-to-max interval; each item's view comes from the view holder.
 */
public class BarrageView extends FrameLayout {
    private final ArrayDeque<Object> queue = new ArrayDeque<>();
    private final Random random = new Random();
    /**
     * The setter keeps this at 1 or more, so the division and the modulo in showNext never see
     * zero.
     */
    private int displayLines = 1;
    private long animationTime = 5000;
    private long minIntervalTime = 500;
    private long maxIntervalTime = 1000;
    private boolean repeat;
    private ViewHolder viewHolder;
    /**
     * position is a running count handed to the view holder, and nextLine cycles from 0 to
     * displayLines - 1.
     */
    private int position;
    private int nextLine;
    private boolean running;
    /**
     * A single Runnable instance lets removeCallbacks in destroy cancel the pending call.
     */
    private final Runnable next = this::showNext;

    public BarrageView(Context context) {
        this(context, null);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayLines(int displayLines) {
        this.displayLines = Math.max(1, displayLines);
    }

    public void setAnimationTime(long animationTime) {
        this.animationTime = animationTime;
    }

    public void setMinIntervalTime(long minIntervalTime) {
        this.minIntervalTime = minIntervalTime;
    }

    public void setMaxIntervalTime(long maxIntervalTime) {
        this.maxIntervalTime = maxIntervalTime;
    }

    /** Whether a shown item goes back to the end of the queue. */
    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public void setViewHolder(ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public void addBarrage(Object item) {
        queue.add(item);
    }

    public void startBarrage() {
        // The running flag keeps a second chain from starting, which would otherwise double the
        // rate.
        if (!running) {
            running = true;
            post(next);
        }
    }

    private void showNext() {
        Object item = queue.poll();
        if (item == null || viewHolder == null) {
            running = false;
            return;
        }
        if (repeat) {
            queue.add(item);
        }
        View view = viewHolder.getItemView(getContext(), item, position++);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Example: height 300 with 3 lines gives lineHeight 100, so items go at top margins 0,
        // 100, 200, then 0 again.
        int lineHeight = getHeight() / displayLines;
        params.topMargin = lineHeight * nextLine;
        nextLine = (nextLine + 1) % displayLines;
        addView(view, params);
        // The view starts just past the right edge. fly is posted so the view has been measured,
        // and its real width makes the end value -width carry it fully off the left edge.
        view.setTranslationX(getWidth());
        view.post(() -> fly(view));
        long span = Math.max(0, maxIntervalTime - minIntervalTime);
        // The delay is min plus a random fraction of (max - min). For example, 500 and 1000 give
        // 500 to just under 1000 ms, and when max is not above min the delay is exactly min.
        postDelayed(next, minIntervalTime + (span == 0 ? 0 : (long) (random.nextDouble() * span)));
    }

    private void fly(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, getWidth(), -view.getWidth());
        animator.setDuration(animationTime);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing each view when its animation ends keeps finished items from piling up
                // in the frame.
                removeView(view);
            }
        });
        animator.start();
    }

    /** Stops the barrage and drops the queued and flying items. */
    public void destroy() {
        removeCallbacks(next);
        running = false;
        queue.clear();
        removeAllViews();
    }

    public interface ViewHolder {
        View getItemView(Context context, Object item, int position);
    }
}
