// Stand-in for SVGAPlayer (not served by Maven Central; it decodes and renders SVGA files natively): draws the entity as a plain frame with its dynamic images and texts.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import java.util.Map;

/**
 * Draws no animation frames, unlike SVGAPlayer: only a stroked rectangle round its bounds, the
 * dynamic bitmaps side by side in equal strips, and the dynamic texts stacked down from the
 * vertical centre; images given by URL are not drawn at all.
 */
public class SVGADrawable extends Drawable {
    private final SVGAVideoEntity videoItem;
    private final SVGADynamicEntity dynamicItem;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SVGADrawable(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        this.videoItem = videoItem;
        this.dynamicItem = dynamicItem;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0x80ff9800);
    }

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this(videoItem, new SVGADynamicEntity());
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    public SVGADynamicEntity getDynamicItem() {
        return dynamicItem;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        canvas.drawRect(b, paint);
        int n = dynamicItem.images.size(), i = 0;
        for (Bitmap bitmap : dynamicItem.images.values()) {
            int w = b.width() / Math.max(n, 1);
            canvas.drawBitmap(bitmap, null, new Rect(b.left + i * w, b.top, b.left + (i + 1) * w, b.bottom), null);
            i++;
        }
        float y = b.centerY();
        for (Map.Entry<String, CharSequence> text : dynamicItem.texts.entrySet()) {
            TextPaint p = dynamicItem.textPaints.get(text.getKey());
            canvas.drawText(text.getValue().toString(), b.left, y, p != null ? p : paint);
            y += p != null ? p.getTextSize() : 20;
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
