// Stand-in for Fresco (its image pipeline decodes and renders with native code, and only AARs are served): the shared image pipeline's memory cache of decoded images; getInstance() is the
// instance, clearCaches() clears it.
package com.facebook.drawee.backends.pipeline;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public final class ImagePipeline {
    private static final ImagePipeline sInstance = new ImagePipeline();
    final Map<String, Bitmap> cache = new HashMap<>();

    public static ImagePipeline getInstance() {
        return sInstance;
    }

    public void clearCaches() {
        cache.clear();
    }
}
