/*
 * A FrameLayout placed around one scrollable child inside a ViewPager2 decides, on each touch it
 * intercepts, whether the pager may take the gesture. handleTouchEvent finds the nearest
 * ViewPager2 ancestor and checks whether the first child can scroll along the pager's orientation.
 * On ACTION_DOWN it blocks ancestors from intercepting. Once a move passes a weighted slop, it
 * either keeps that block or lifts it, depending on whether the child can still scroll in the
 * drag's direction. The touch-start coordinates are shared state between the down and move events.
 */
package com.minolin.live.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewParent
import android.widget.FrameLayout

import androidx.viewpager2.widget.ViewPager2

class NestedScrollableHost : FrameLayout {
    /**
     * Four times the system touch slop, so the child keeps the gesture for longer before the pager
     * is let in.
     */
    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop * 4
    private var startX = 0f
    private var startY = 0f

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    private fun canScrollInDirection(orientation: Int, to: Float): Boolean {
        return when (orientation) {
            // The sign is flipped because a finger moving by a positive delta scrolls content
            // toward the negative side: for dx = 30, this asks canScrollHorizontally(-1).
            ViewPager2.ORIENTATION_HORIZONTAL -> getChild()?.canScrollHorizontally(-Math.signum(to).toInt()) ?: false
            ViewPager2.ORIENTATION_VERTICAL -> getChild()?.canScrollVertically(-Math.signum(to).toInt()) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    private fun handleTouchEvent(e: MotionEvent) {
        val viewPager = getParentViewPager() ?: return
        val orientation = viewPager.orientation
        // If the child cannot scroll either way along this axis, the host leaves interception
        // alone and the pager behaves normally.
        val canScroll = canScrollInDirection(orientation, -1f) || canScrollInDirection(orientation, 1f)
        if (canScroll) {
            if (e.action == MotionEvent.ACTION_DOWN) {
                startX = e.x
                startY = e.y
                // requestDisallowInterceptTouchEvent on the parent is passed on up the ancestor
                // chain, so the ViewPager2 will not steal the gesture at the start.
                parent.requestDisallowInterceptTouchEvent(true)
            } else if (e.action == MotionEvent.ACTION_MOVE) {
                val dx = e.x - startX
                val dy = e.y - startY
                val isHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
                // Motion along the pager's axis is halved and cross-axis motion counts in full; on
                // a horizontal pager, dx = 100 and dy = 10 give scaledDx 50 and scaledDy 10.
                val slopMultiplier = if (isHorizontal) 0.5f else 1f
                val scaledDx = Math.abs(dx) * slopMultiplier
                val scaledDy = Math.abs(dy) * if (isHorizontal) 1f else 0.5f
                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    // 1. canScroll判断左右滑
                    if (canScrollInDirection(orientation, if (isHorizontal) dx else dy)) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }

    private fun getChild(): View? {
        return if (childCount > 0) getChildAt(0) else null
    }

    private fun getParentViewPager(): ViewPager2? {
        // Walks up through View ancestors until it finds a ViewPager2, or returns null once a
        // parent is not a View.
        var maybeVp: View? = if (parent is View) parent as View else null
        while (maybeVp != null && maybeVp !is ViewPager2) {
            maybeVp = if (maybeVp.parent is View) maybeVp.parent as View else null
        }
        return if (maybeVp is ViewPager2) maybeVp else null
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleTouchEvent(e)
        // The handler only adjusts the parent's interception, so the default result is returned
        // and the host never consumes the touch itself.
        return super.onInterceptTouchEvent(e)
    }
}
