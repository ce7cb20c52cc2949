// Stand-in for Fresco (its image pipeline decodes and renders with native code, and only AARs are served): the request
// listener that stamps an image's state with its request's start and end times.
package com.facebook.drawee.backends.pipeline.info.internal;

import com.facebook.common.time.Clock;
import com.facebook.fresco.ui.common.ImageState;
import com.facebook.imagepipeline.listener.RequestListenerAdapter;

public class RequestStateListener extends RequestListenerAdapter {
    private final Clock clock;
    private final ImageState state;

    public RequestStateListener(Clock clock, ImageState state) {
        this.clock = clock;
        this.state = state;
    }

    @Override
    public void onRequestStart(String requestId) {
        state.setSubmitTime(clock.now());
    }

    @Override
    public void onRequestEnd(String requestId, boolean success) {
        state.setFinishTime(clock.now());
    }
}
