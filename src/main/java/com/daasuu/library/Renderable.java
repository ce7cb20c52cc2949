/*
 * Holds the RenderState a FrameItem reads; update receives the view's fps when the item is
 * activated.
 */
package com.daasuu.library;

import android.graphics.Canvas;

public interface Renderable {

    void setProvider(RenderState provider);

    RenderState getProvider();

    void update(long fps);

    void draw(Canvas canvas, float targetWidth, float targetHeight);

    void setPlaying(boolean isPlaying);
}
