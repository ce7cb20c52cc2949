/*
 * Glide bitmap transformation that scales the source to cover the requested size and keeps its
 * top-left region. transform picks the scale and draws through a shader into a pooled bitmap.
 * equals, hashCode and the disk-cache key treat every instance as the same transformation, so
 * cached results are shared between instances.
 */
package com.minolin.live.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class BottomCropTransform extends BitmapTransformation {
    private static final byte[] ID_BYTES = "com.minolin.live.utils.BottomCropTransformation.1".getBytes(Key.CHARSET);

    @Override
    public boolean equals(Object o) {
        return o instanceof BottomCropTransform;
    }

    @Override
    public int hashCode() {
        return 405003682;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // An exact size match returns the source itself, and no pooled bitmap is taken.
        if (source.getWidth() == outWidth && source.getHeight() == outHeight) {
            return source;
        }

        Matrix matrix = new Matrix();
        // The cross-multiplied aspect check picks the covering scale. For a 200x100 source into
        // 100x100, 20000 > 10000, so scale = 100/100 = 1: the height fills and the extra width is
        // cut off.
        float scale;

        // 判断是按高度填充还是按宽度填充
        if (source.getWidth() * outHeight > outWidth * source.getHeight()) {
            scale = (float) outHeight / (float) source.getHeight();
        } else {
            scale = (float) outWidth / (float) source.getWidth();
        }

        matrix.postScale(scale, scale);

        Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // After this concat the drawn rectangle is in source coordinates, spanning outWidth/scale
        // by outHeight/scale from the origin. With the covering scale it never runs past the
        // source's edges.
        canvas.concat(matrix);

        // 绘制重点：将Bitmap填充到指定宽高
        canvas.drawRoundRect(0, 0, outWidth / scale, outHeight / scale, 0, 0, paint);

        // 清除画布引用
        canvas.setBitmap(null);

        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
