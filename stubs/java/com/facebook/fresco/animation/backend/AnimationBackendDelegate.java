// Stand-in for Fresco (its image pipeline decodes and renders with native code, and only AARs are served): AnimationBackendDelegate, which forwards to another backend.
package com.facebook.fresco.animation.backend;

public class AnimationBackendDelegate implements AnimationBackend {
    private final AnimationBackend backend;

    public AnimationBackendDelegate(AnimationBackend backend) {
        this.backend = backend;
    }

    @Override
    public int getLoopCount() {
        return backend.getLoopCount();
    }
}
