/*
 * Drawable that hands drawing, alpha, color filter, bounds and start and stop to a
 * LoadingAnimator. Its callback turns the animator's redraw and scheduling requests into this
 * drawable's own invalidateSelf, scheduleSelf and unscheduleSelf, which ties the animation frames
 * to the host view.
 */
package com.yanzhenjie.loading;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public class LoadingDrawable extends Drawable implements Animatable {

    private final LoadingAnimator animator;

    /**
     * Every method ignores the drawable passed in and acts on this drawable, matching the null the
     * animator sends.
     */
    private final Callback callback = new Callback() {
        @Override
        public void invalidateDrawable(Drawable drawable) {
            invalidateSelf();
        }

        @Override
        public void scheduleDrawable(Drawable drawable, Runnable runnable, long time) {
            scheduleSelf(runnable, time);
        }

        @Override
        public void unscheduleDrawable(Drawable drawable, Runnable runnable) {
            unscheduleSelf(runnable);
        }
    };

    public LoadingDrawable(LoadingAnimator animator) {
        this.animator = animator;
        // Set in the constructor, so the callback is in place before start can run the animator.
        this.animator.setCallback(this.callback);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        this.animator.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.animator.setColorFilter(colorFilter);
    }

    @Override
    public int getIntrinsicWidth() {
        // The float is truncated, so 147.9 pixels reports 147; the same holds for the height.
        return (int) this.animator.intrinsicWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) this.animator.intrinsicHeight;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The animator copies the rectangle into its own Rect, so later changes to the argument do
        // not reach it.
        this.animator.setBounds(bounds);
    }

    public void start() {
        this.animator.startAnimation();
    }

    public void stop() {
        this.animator.stopAnimation();
    }

    public boolean isRunning() {
        return this.animator.isRunning();
    }

    public void draw(Canvas canvas) {
        // Nothing is drawn while the bounds have zero width or height, such as before the first
        // layout.
        if (!getBounds().isEmpty()) {
            this.animator.draw(canvas);
        }
    }
}
