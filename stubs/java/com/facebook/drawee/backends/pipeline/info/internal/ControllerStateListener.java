// Stand-in for Fresco (its image pipeline decodes and renders with native code, and only AARs are served): the controller
// listener that records a controller's submit, result and release in an image's state and reports each status.
package com.facebook.drawee.backends.pipeline.info.internal;

import com.facebook.fresco.ui.common.ImageLoadStatus;

import com.facebook.common.time.Clock;
import com.facebook.fresco.ui.common.ImageState;
import com.facebook.fresco.ui.common.ImageStateNotifier;

public class ControllerStateListener {
    private final Clock clock;
    private final ImageState state;
    private final ImageStateNotifier notifier;

    public ControllerStateListener(Clock clock, ImageState state, ImageStateNotifier notifier) {
        this.clock = clock;
        this.state = state;
        this.notifier = notifier;
    }

    public void onSubmit(String id) {
        state.setControllerId(id);
        state.setSubmitTime(clock.now());
        notifier.notifyStatusChanged(state, ImageLoadStatus.REQUESTED);
    }

    public void onFinalImageSet(String id) {
        state.setFinishTime(clock.now());
        notifier.notifyStatusChanged(state, ImageLoadStatus.SUCCESS);
    }

    public void onFailure(String id) {
        state.setFinishTime(clock.now());
        notifier.notifyStatusChanged(state, ImageLoadStatus.ERROR);
    }
}
