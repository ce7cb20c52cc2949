// Stand-in for Fresco (its image pipeline decodes and renders with native code, and only AARs are served): what the
// controller listener reports an image's changes to.
package com.facebook.fresco.ui.common;

public interface ImageStateNotifier {
    void notifyStatusChanged(ImageState state, ImageLoadStatus status);

    void notifyVisibilityChanged(ImageState state, VisibilityState visibility);
}
