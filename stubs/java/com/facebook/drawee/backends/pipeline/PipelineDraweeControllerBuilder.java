// Stand-in for Fresco (its image pipeline decodes and renders with native code, and only AARs are served): builds a controller for one URI.
package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.controller.b_2;

public class PipelineDraweeControllerBuilder {
    private Uri uri;
    private b_2 listener;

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
    public PipelineDraweeControllerBuilder B(b_2 listener) {
        this.listener = listener;
        return this;
    }

    public d_2 build() {
        return new d_2(uri, listener);
    }
}
