// Stand-in for Fresco (its image pipeline decodes and renders with native code, and only AARs are served): told as a
// controller's image request starts, reaches the source that serves it, and ends.
package com.facebook.imagepipeline.listener;

public interface RequestListener {
    void onRequestStart(String requestId);

    void onProducerReached(String requestId, String url, boolean success);

    void onRequestEnd(String requestId, boolean success);
}
