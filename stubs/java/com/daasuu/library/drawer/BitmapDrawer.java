// Stand-in for FPSAnimator's BitmapDrawer (not served by Maven Central): draws one bitmap at a frame's state.
package com.daasuu.library.drawer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.daasuu.library.RenderTarget;

public class BitmapDrawer implements RenderTarget {
    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public BitmapDrawer(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public float getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public float getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void render(Canvas canvas, float x, float y, int alpha, float rotation, float scaleX, float scaleY) {
        if (bitmap.isRecycled()) return;
        canvas.save();
        canvas.translate(x, y);
        canvas.rotate(rotation, getWidth() / 2, getHeight() / 2);
        canvas.scale(scaleX, scaleY, getWidth() / 2, getHeight() / 2);
        paint.setAlpha(alpha);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
    }
}
