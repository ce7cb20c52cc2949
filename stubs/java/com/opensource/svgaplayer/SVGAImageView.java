// Stand-in for SVGAPlayer (not served by Maven Central; it decodes and renders SVGA files natively): an ImageView that "plays" the SVGADrawable it holds: it steps through the
// entity's frames on the main thread, telling the callback each step, each repeat and the end, for the loops set
// (0 = for ever), and clears its animation after stopping when asked to (a picture the layout or a caller gave it
// stays, as the player clears only its own drawable).
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SVGAImageView extends AppCompatImageView {
    private SVGACallback callback;
    private int loops;
    private boolean clearsAfterStop = true;
    private boolean clearsAfterDetached = true;
    private boolean animating;
    private int frame;
    private int loopsPlayed;
    private final Runnable step = this::nextFrame;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setClearsAfterStop(boolean clears) {
        clearsAfterStop = clears;
    }

    public boolean getClearsAfterDetached() {
        return clearsAfterDetached;
    }

    public void setClearsAfterDetached(boolean clears) {
        clearsAfterDetached = clears;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    private SVGAVideoEntity entity() {
        Drawable d = getDrawable();
        return d instanceof SVGADrawable ? ((SVGADrawable) d).getVideoItem() : null;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        SVGAVideoEntity entity = entity();
        if (entity == null) return;
        removeCallbacks(step);
        animating = true;
        frame = 0;
        loopsPlayed = 0;
        postDelayed(step, 1000L / entity.fps);
    }

    private void nextFrame() {
        SVGAVideoEntity entity = entity();
        if (!animating || entity == null) return;
        frame++;
        if (callback != null) callback.onStep(frame, frame / (double) entity.frames);
        if (frame >= entity.frames) {
            loopsPlayed++;
            if (loops > 0 && loopsPlayed >= loops) {
                stopAnimation(clearsAfterStop);
                if (callback != null) callback.onFinished();
                return;
            }
            frame = 0;
            if (callback != null) callback.onRepeat();
        }
        postDelayed(step, 1000L / entity.fps);
    }

    public void pauseAnimation() {
        stop(false);
        if (callback != null) callback.onPause();
    }

    private void stop(boolean clear) {
        removeCallbacks(step);
        animating = false;
        if (clear && entity() != null) setImageDrawable(null);
    }

    public void stopAnimation(boolean clear) {
        stop(clear);
    }

    public void stopAnimation() {
        stop(clearsAfterStop);
    }

    /** Stops and drops the drawable. */
    public void clear() {
        stop(false);
        setImageDrawable(null);
    }

    public void stepToFrame(int frame, boolean andPlay) {
        SVGAVideoEntity entity = entity();
        if (entity == null) return;
        stop(false);
        this.frame = Math.max(0, Math.min(frame, entity.frames));
        if (callback != null) callback.onStep(this.frame, this.frame / (double) entity.frames);
        if (andPlay) {
            animating = true;
            loopsPlayed = 0;
            postDelayed(step, 1000L / entity.fps);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop(clearsAfterDetached);
    }
}
