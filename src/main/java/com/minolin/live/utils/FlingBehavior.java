/*
 * AppBarLayout behavior that puts its own OverScroller in place of the base behavior's scroller,
 * so the fling that scroller drives can be cancelled. When a nested pre-scroll arrives, any
 * running fling is aborted. A non-touch scroll is also stopped once the bar's offset is back at
 * zero, and then the base handling runs.
 */
package com.minolin.live.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class FlingBehavior extends AppBarLayout.Behavior {

    private OverScroller scroller;

    /**
     * The no-argument constructor skips injection, so scroller stays null and the abort in
     * onNestedPreScroll does nothing.
     */
    public FlingBehavior() {
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectScroller(context);
    }

    /**
     * 内部通过反射注入自定义的Scroller用于惯性滑动
     *
     * @param context Context
     */
    private void injectScroller(Context context) {
        if (scroller == null) {
            scroller = new OverScroller(context);
            try {
                // The field is looked up two levels above the runtime class, so a subclass of this
                // behavior would look in a different class.
                Field field = getClass().getSuperclass().getSuperclass()
                    .getDeclaredField("mScroller");
                field.setAccessible(true);
                field.set(this, scroller);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 在滑动触发的时候取消惯性滑动
     */
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy, int[] consumed, int type) {
        if (scroller != null && scroller.computeScrollOffset()) {
            scroller.abortAnimation();
        }
        // Type 1 is ViewCompat.TYPE_NON_TOUCH, the fling phase after the finger lifts.
        if (type == 1 && getTopAndBottomOffset() == 0) {
            ViewCompat.stopNestedScroll(target, type);
        }
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        ev.getActionMasked();
        return super.onInterceptTouchEvent(parent, child, ev);
    }
}
