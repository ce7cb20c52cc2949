/*
 * SwipeRefreshLayout that stops intercepting a gesture once the finger has moved far enough
 * sideways, so horizontally scrolling children keep the touch while vertical pulls still refresh.
 */
package com.minolin.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {
    private int touchSlop;
    private float downX;

    public VerticalSwipeRefreshLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down X is the reference point for every later move in the same gesture.
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // 横向滑动距离超过阈值时不拦截，交给子View处理
                if (Math.abs(ev.getX() - downX) > touchSlop + 60) {
                    // Example: with a slop of 8 px the limit is 68 px, so a move 69 px sideways
                    // from the down point returns false; the extra 60 is in pixels, not dp.
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
