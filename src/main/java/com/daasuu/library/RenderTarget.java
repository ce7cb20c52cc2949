/*
 * Paints a FrameItem at the size it reports, using the transform values FrameItem.draw passes.
 */
package com.daasuu.library;

import android.graphics.Canvas;

public interface RenderTarget {
    float getWidth();

    float getHeight();

    void render(Canvas canvas, float x, float y, int alpha, float rotation, float scaleX, float scaleY);
}
