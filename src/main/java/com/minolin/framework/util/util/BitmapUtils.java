package com.minolin.framework.util.util;

import android.graphics.Bitmap;

/** Bitmap sizing for chat bubbles and effect icons. */
public class BitmapUtils {

    /** A copy of the bitmap at the given size (at least 1 x 1). */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
    }

    /** The bitmap itself when it already has the given size, else a scaled copy. */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap;
        }
        return scaleBitmap(bitmap, width, height);
    }
}
