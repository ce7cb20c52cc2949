// Stand-in for Fresco (its image pipeline decodes and renders with native code, and only AARs are served): a request
// listener that ignores every event its subclass does not override.
package com.facebook.imagepipeline.listener;

public class RequestListenerAdapter implements RequestListener {
    @Override
    public void onRequestStart(String requestId) {
    }

    @Override
    public void onProducerReached(String requestId, String url, boolean success) {
    }

    @Override
    public void onRequestEnd(String requestId, boolean success) {
    }
}
