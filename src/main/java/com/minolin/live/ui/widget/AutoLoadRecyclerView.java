/*
 * A RecyclerView that pauses Glide image requests while the list is dragged or settling and
 * resumes them when scrolling goes idle. It also shares touch gestures with its parent. Each
 * constructor registers the same scroll listener. dispatchTouchEvent claims the gesture from the
 * parent on touch-down, then hands it back when a move is mostly horizontal or the finger lifts.
 * It uses the previous touch point kept in lastX and lastY to judge each move.
 */
package com.minolin.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.glide.GlideApp;

public class  AutoLoadRecyclerView extends RecyclerView {

    /**
     * Coordinates of the previous dispatched event, so each move is compared with the one just
     * before it, not with the touch-down point.
     */
    private int lastX = 0;
    private int lastY = 0;

    public AutoLoadRecyclerView(Context context) {
        super(context);
        addScrollListener();
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addScrollListener();
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addScrollListener();
    }

    private void addScrollListener() {
        addOnScrollListener(new ScrollListener());
    }

    public class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // Idle resumes the requests paused by the two states below; any exception from
                    // Glide is printed rather than thrown out of the scroll callback.
                    try {
                        if (getContext() != null) {
                            GlideApp.with(getContext()).resumeRequests();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    try {
                        if (getContext() != null) {
                            GlideApp.with(getContext()).pauseRequests();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    try {
                        if (getContext() != null) {
                            GlideApp.with(getContext()).pauseRequests();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // 按下时先阻止父布局拦截事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Deltas are per event: moving from (100, 100) to (110, 103) gives 10 across and 3
                // down, so the parent is allowed to take over the gesture.
                int deltaX = x - lastX;
                int deltaY = y - lastY;
                // 以横向滑动为主时，允许父布局拦截事件
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // On lift the claim is released, so the parent intercepts normally again until the
                // next touch-down.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }
        }

        // These are stored for every action, including down, so the first move measures from the
        // touch-down point.
        lastX = x;
        lastY = y;
        return super.dispatchTouchEvent(event);
    }
}
