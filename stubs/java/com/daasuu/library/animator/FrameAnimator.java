// Stand-in for FPSAnimator's tween animator (com.daasuu.library; not served by Maven Central): a timeline of steps
// (place, wait, move/scale over a duration, call back) that advances one frame (1000/fps ms) per draw.
package com.daasuu.library.animator;

import android.graphics.Canvas;

import com.daasuu.library.FrameItem;
import com.daasuu.library.RenderState;
import com.daasuu.library.Renderable;

import java.util.ArrayList;
import java.util.List;

import com.daasuu.library.callback.AnimCallback;

public class FrameAnimator implements Renderable {
    private final List<Step> steps;
    private RenderState state = new RenderState();
    private long frameMs = 1000 / 30;
    private boolean playing = true;
    private int index;
    private long elapsed;
    private RenderState from;

    private FrameAnimator(List<Step> steps) {
        this.steps = steps;
    }

    public static Builder create(FrameItem item) {
        return new Builder(item);
    }

    @Override
    public void setProvider(RenderState provider) {
        state = provider;
    }

    @Override
    public RenderState getProvider() {
        return state;
    }

    @Override
    public void update(long fps) {
        frameMs = 1000 / Math.max(fps, 1);
    }

    @Override
    public void draw(Canvas canvas, float targetWidth, float targetHeight) {
        if (!playing) return;
        long left = frameMs;
        while (index < steps.size()) {
            Step step = steps.get(index);
            if (step.callback != null) {
                index++;
                step.callback.call();
                continue;
            }
            if (from == null) {
                from = copy(state);
            }
            long take = Math.min(left, step.duration - elapsed);
            elapsed += take;
            left -= take;
            if (step.to != null) {
                float f = step.duration == 0 ? 1f : (float) elapsed / step.duration;
                state.x = from.x + (step.to.x - from.x) * f;
                state.y = from.y + (step.to.y - from.y) * f;
                state.scaleX = from.scaleX + (step.to.scaleX - from.scaleX) * f;
                state.scaleY = from.scaleY + (step.to.scaleY - from.scaleY) * f;
            }
            if (elapsed < step.duration) return;
            index++;
            elapsed = 0;
            from = null;
            if (left <= 0) return;
        }
    }

    @Override
    public void setPlaying(boolean isPlaying) {
        playing = isPlaying;
    }

    private static RenderState copy(RenderState s) {
        RenderState c = new RenderState();
        c.x = s.x;
        c.y = s.y;
        c.alpha = s.alpha;
        c.rotation = s.rotation;
        c.scaleX = s.scaleX;
        c.scaleY = s.scaleY;
        return c;
    }

    private static class Step {
        long duration;
        RenderState to;
        AnimCallback callback;
    }

    public static class Builder {
        private final FrameItem item;
        private final List<Step> steps = new ArrayList<>();

        Builder(FrameItem item) {
            this.item = item;
        }

        /** Places the item at once. */
        public Builder transform(float x, float y) {
            return to(0, x, y, 1f, 1f);
        }

        public Builder waitTime(long ms) {
            Step step = new Step();
            step.duration = ms;
            steps.add(step);
            return this;
        }

        /** Moves and scales the item linearly from where it is to the given state over duration ms. */
        public Builder to(long duration, float x, float y, float scaleX, float scaleY) {
            Step step = new Step();
            step.duration = duration;
            step.to = new RenderState();
            step.to.x = x;
            step.to.y = y;
            step.to.scaleX = scaleX;
            step.to.scaleY = scaleY;
            steps.add(step);
            return this;
        }

        public Builder call(AnimCallback callback) {
            Step step = new Step();
            step.callback = callback;
            steps.add(step);
            return this;
        }

        /** Binds the timeline to the item. */
        public FrameItem end() {
            return item.bind(new FrameAnimator(steps));
        }
    }
}
