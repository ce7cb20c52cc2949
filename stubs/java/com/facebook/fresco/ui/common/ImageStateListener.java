// Stand-in for Fresco (its image pipeline decodes and renders with native code, and only AARs are served): told of an
// image's status and visibility, with a snapshot of its state.
package com.facebook.fresco.ui.common;

public interface ImageStateListener {
    void onStatusChanged(ImageStateSnapshot snapshot, ImageLoadStatus status);

    void onVisibilityChanged(ImageStateSnapshot snapshot, VisibilityState state);
}
