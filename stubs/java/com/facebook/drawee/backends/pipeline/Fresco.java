// Stand-in for Fresco (its image pipeline decodes and renders with native code, and only AARs are served): the entry point, which hands out controller builders.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public final class Fresco {
    private static boolean sInitialized;

    public static void initialize(Context context) {
        sInitialized = true;
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        if (!sInitialized) throw new IllegalStateException("Fresco was not initialized");
        return new PipelineDraweeControllerBuilder();
    }
}
