// Stand-in for Fresco (its image pipeline decodes and renders with native code, and only AARs are served): a copy of one
// image's state at one moment.
package com.facebook.fresco.ui.common;

public final class ImageStateSnapshot {
    public final ImageRenderingInfra infra;
    public final String controllerId;
    public final ImageLoadStatus status;
    public final int width;
    public final int height;
    public final long submitTime;
    public final long finishTime;

    ImageStateSnapshot(ImageState state) {
        infra = state.infra;
        controllerId = state.controllerId;
        status = state.status;
        width = state.width;
        height = state.height;
        submitTime = state.submitTime;
        finishTime = state.finishTime;
    }
}
