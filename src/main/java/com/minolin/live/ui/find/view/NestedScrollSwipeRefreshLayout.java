/*
 * A SwipeRefreshLayout that hands a gesture to its children once the drag turns mostly horizontal,
 * and that can stop intercepting entirely through setDispose. The down event records the start
 * point and resets the horizontal flag; move events compare the distance travelled against the
 * system touch slop. Once a drag is judged horizontal, that choice holds until up, cancel or the
 * next down.
 */
package com.minolin.live.ui.find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class NestedScrollSwipeRefreshLayout extends SwipeRefreshLayout {

    private boolean isHorizontalDrag = false;
    private float downY;
    private float downX ;
    /**
     * The system touch slop: the distance a finger must move before it counts as a drag.
     */
    private final int xxTouchSlop;
    private boolean dispose=true;
    public NestedScrollSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        xxTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downY= ev.getY();
                downX= ev.getX();
                isHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Horizontal drags are left to the children
                if (isHorizontalDrag){
                    return false;
                }
                float moveY= ev.getY();
                float moveX= ev.getX();
                float xDiff = Math.abs(moveX - downX);
                float yDiff = Math.abs(moveY - downY);
                // Example with a slop of 8: down at (100,100), move to (115,105) gives xDiff 15,
                // which is greater than 8 and greater than yDiff 5, so the drag is horizontal.
                if (xDiff > xxTouchSlop && xDiff > yDiff) {
                    isHorizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                isHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                isHorizontalDrag = false;
                break;
        }
        // When dispose is false this always returns false and the layout never takes the gesture.
        // Horizontal moves return early above and never reach super.
        return dispose?super.onInterceptTouchEvent(ev):false;
    }

    public void setDispose(boolean dispose) {
        this.dispose = dispose;
    }
}
