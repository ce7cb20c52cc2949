/*
 * Makes RecyclerView smooth scrolls run at a fixed speed and keeps a rapid series of scroll
 * requests from overlapping. One LinearSmoothScroller is built once and reused for every request.
 * When a new target arrives while that scroller is still running, the list first jumps straight to
 * the previous target, then smooth-scrolls from there to the new one.
 */
package com.minolin.live.room.avroom.other;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义LinearLayoutManger 重写滑动方法
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    /**
     * Reused for every call; each call only changes its target position before starting it again.
     */
    private LinearSmoothScroller smoothScroller;

    /**
     * The time in milliseconds to scroll one pixel, so 500 pixels take about 100 ms.
     */
    private float scrollSpeedFactor = 0.2f;

    // Last target position; if a smooth scroll is still running, jump there before starting the next one
    private int pendingPosition = RecyclerView.NO_POSITION;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
        smoothScroller = new LinearSmoothScroller(context) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return scrollSpeedFactor;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // The layout manager supplies the direction toward the target, which the scroller
                // needs to move toward positions that are not yet laid out.
                return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
            }
        };
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The jump only happens when an earlier target is recorded and that scroll has not
        // finished, so the new scroll starts from where the earlier one was headed.
        if (smoothScroller.isRunning() && pendingPosition != RecyclerView.NO_POSITION) {
            recyclerView.stopScroll();
            scrollToPosition(pendingPosition);
        }
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
        // The target is recorded after starting so the next call knows where this scroll was
        // going.
        pendingPosition = position;
    }
}
