// Stand-in for Fresco (its image pipeline decodes and renders with native code, and only AARs are served): builds a controller for one URI.
package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.controller.BaseControllerListener;

public class PipelineDraweeControllerBuilder {
    private Uri uri;
    private BaseControllerListener listener;

    /** setAutoPlayAnimations: images here are still, so this changes nothing. */
    public PipelineDraweeControllerBuilder z(boolean autoPlay) {
        return this;
    }

    /** setUri(String). */
    public PipelineDraweeControllerBuilder M(String uri) {
        return a(uri == null ? null : Uri.parse(uri));
    }

    /** setUri(Uri). */
    public PipelineDraweeControllerBuilder a(Uri uri) {
        this.uri = uri;
        return this;
    }

    /** setControllerListener. */
    public PipelineDraweeControllerBuilder B(BaseControllerListener listener) {
        this.listener = listener;
        return this;
    }

    public PipelineDraweeController build() {
        return new PipelineDraweeController(uri, listener);
    }
}
