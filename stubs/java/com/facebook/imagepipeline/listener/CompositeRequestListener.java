// Stand-in for Fresco (its image pipeline decodes and renders with native code, and only AARs are served): hands each
// request event on to all of its listeners.
package com.facebook.imagepipeline.listener;

public class CompositeRequestListener implements RequestListener {
    private final RequestListener[] listeners;

    public CompositeRequestListener(RequestListener[] listeners) {
        this.listeners = listeners;
    }

    @Override
    public void onRequestStart(String requestId) {
        for (RequestListener listener : listeners) listener.onRequestStart(requestId);
    }

    @Override
    public void onProducerReached(String requestId, String url, boolean success) {
        for (RequestListener listener : listeners) listener.onProducerReached(requestId, url, success);
    }

    @Override
    public void onRequestEnd(String requestId, boolean success) {
        for (RequestListener listener : listeners) listener.onRequestEnd(requestId, success);
    }
}
