/*
 * Lets children receive taps while a touch stays within 8dp of where it went down. Once the touch
 * moves farther, the frame intercepts the gesture and moves itself by each step's raw movement,
 * clamped inside the parent's bounds.
 */
package com.minolin.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Floating frame the user can drag around inside its parent; a touch that does not move is a
 * click on its children.
 */
public class DragView extends FrameLayout {
    private float downX;
    private float downY;
    private boolean dragging;

    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float slop = 8 * getResources().getDisplayMetrics().density;
                // Raw screen coordinates are used because the view itself moves, and local ones
                // would shift under the finger. Density 2 gives a 16 px slop. Once this returns
                // true, the rest of the gesture goes to onTouchEvent.
                dragging = Math.abs(ev.getRawX() - downX) > slop || Math.abs(ev.getRawY() - downY) > slop;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // This is reached when no child took the down event. Returning true keeps the gesture
            // here so later moves can drag.
            downX = event.getRawX();
            downY = event.getRawY();
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // The frame moves by the delta since the last event and then resets the anchor, so
            // each move applies only the new movement.
            moveBy(event.getRawX() - downX, event.getRawY() - downY);
            downX = event.getRawX();
            downY = event.getRawY();
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveBy(float dx, float dy) {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        // Example: a parent 1080 px wide and a view 200 px wide keep x within 0 to 880.
        setX(Math.max(0, Math.min(parent.getWidth() - getWidth(), getX() + dx)));
        setY(Math.max(0, Math.min(parent.getHeight() - getHeight(), getY() + dy)));
    }
}
