// Stand-in for Fresco (its image pipeline decodes and renders with native code, and only AARs are served): builds a controller for one URI.
package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.controller.BaseControllerListener;

public class PipelineDraweeControllerBuilder {
    private Uri uri;
    private BaseControllerListener listener;

    /** Images here are still, so this changes nothing. */
    public PipelineDraweeControllerBuilder setAutoPlayAnimations(boolean autoPlay) {
        return this;
    }

    public PipelineDraweeControllerBuilder setUri(String uri) {
        return setUri(uri == null ? null : Uri.parse(uri));
    }

    public PipelineDraweeControllerBuilder setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public PipelineDraweeControllerBuilder setControllerListener(BaseControllerListener listener) {
        this.listener = listener;
        return this;
    }

    public PipelineDraweeController build() {
        return new PipelineDraweeController(uri, listener);
    }
}
