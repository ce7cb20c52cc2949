/*
 * Pairs a Renderable, which keeps a RenderState, with a RenderTarget that paints using that state.
 * bind must run before activate, and createProvider before draw, because these use the fields that
 * bind and createProvider set. The surface view toggles the active flag, and draw does nothing
 * while it is false.
 */
package com.daasuu.library;

import android.graphics.Canvas;

import com.daasuu.library.animator.FrameAnimator;

public abstract class FrameItem implements Comparable<FrameItem> {

    public class AnimatorProvider {
        public FrameAnimator.Builder getAnimator() {
            return FrameAnimator.create(FrameItem.this);
        }
    }

    protected RenderTarget target;
    protected RenderState provider;
    protected Renderable renderable;

    private boolean active;
    private int order;

    protected FrameItem() {
        this(0);
    }

    protected FrameItem(int order) {
        this.order = order;
    }

    public FrameItem bind(Renderable renderable) {
        this.renderable = renderable;
        this.provider = renderable.getProvider();
        return this;
    }

    @Override
    public int compareTo(FrameItem o) {
        // Sorts ascending by order and counts a null counterpart as 0, so order 3 against order 5
        // gives -2.
        return order - (o != null ? o.order : 0);
    }

    void deactivate() {
        synchronized (this) {
            active = false;
        }
    }

    void draw(Canvas canvas) {
        synchronized (this) {
            if (active) {
                renderable.draw(canvas, target.getWidth(), target.getHeight());
                renderable.setProvider(provider);
                // The renderable draws first at the target's size. The provider is then set back
                // on it, and its position, alpha, rotation and scale drive the target's render.
                target.render(canvas, provider.x, provider.y, provider.alpha, provider.rotation, provider.scaleX, provider.scaleY);
            }
        }
    }

    protected AnimatorProvider createProvider(RenderTarget target) {
        this.target = target;
        return new AnimatorProvider();
    }

    public void setPlaying(boolean play) {
        this.renderable.setPlaying(play);
    }

    void activate(long fps) {
        synchronized (this) {
            active = true;
        }
        renderable.update(fps);
    }

}
