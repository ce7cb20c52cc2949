/*
 * Base for looping loading animations drawn by a drawable. A linear ValueAnimator runs from 0 to 1
 * over duration and repeats without end; each frame hands the value to setProgress and asks the
 * drawable to redraw. Subclasses supply reset, setAlpha, setColorFilter and setProgress and
 * override drawFrame, and setCallback must be called before the animation runs.
 */
package com.yanzhenjie.loading;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public abstract class LoadingAnimator {
    private Drawable.Callback drawableCallback;
    private ValueAnimator valueAnimator;

    /**
     * Progress is set before invalidating, so the redraw it asks for sees the new value.
     */
    private final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            setProgress((float) animation.getAnimatedValue());
            invalidate();
        }
    };
    protected final Rect bounds = new Rect();
    protected long duration;
    protected float intrinsicHeight;
    protected float intrinsicWidth;

    public LoadingAnimator(Context context) {
        // Both intrinsic sizes default to 56 dip passed through Utils.dip2px; duration defaults to
        // 1333 ms for one 0-to-1 pass.
        intrinsicWidth = intrinsicHeight = Utils.dip2px(context, 56F);
        duration = 1333;

        // Runs in the constructor with the default duration; startAnimation sets duration again,
        // so a subclass change to it takes effect on the next start.
        initAnimator();
    }

    /**
     * The callback ignores its argument, so passing null is enough to redraw the owning drawable.
     */
    private void invalidate() {
        drawableCallback.invalidateDrawable(null);
    }

    private void initAnimator() {
        valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0F);
        valueAnimator.setRepeatCount(-1);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(updateListener);
    }

    protected void addAnimatorListener(Animator.AnimatorListener listener) {
        this.valueAnimator.addListener(listener);
    }

    protected abstract void reset();

    protected abstract void setAlpha(int alpha);

    protected abstract void setColorFilter(ColorFilter colorFilter);

    protected abstract void setProgress(float progress);

    boolean isRunning() {
        return valueAnimator.isRunning();
    }

    protected void draw(Canvas canvas) {
        drawFrame(canvas, bounds);
    }

    protected void drawFrame(Canvas canvas, Rect bounds) {

    }

    void setBounds(Rect bounds) {
        this.bounds.set(bounds);
    }

    void setCallback(Drawable.Callback callback) {
        this.drawableCallback = callback;
    }

    void startAnimation() {
        // Removing before adding keeps exactly one update listener, whether stopAnimation removed
        // it or start is called twice.
        reset();
        valueAnimator.removeUpdateListener(updateListener);
        valueAnimator.addUpdateListener(updateListener);
        // Undoes stopAnimation's repeat count of 0 and duration of 0; -1 is
        // ValueAnimator.INFINITE.
        valueAnimator.setRepeatCount(-1);
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    void stopAnimation() {
        // Removed before end, which jumps to the final value, so that last jump neither sets
        // progress to 1 nor redraws; listeners added through addAnimatorListener still get their
        // end event.
        valueAnimator.removeUpdateListener(updateListener);
        valueAnimator.setRepeatCount(0);
        valueAnimator.setDuration(0);
        valueAnimator.end();
    }
}
