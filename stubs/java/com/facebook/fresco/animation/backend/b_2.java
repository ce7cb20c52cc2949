// Stand-in for Fresco (its image pipeline decodes and renders with native code, and only AARs are served): AnimationBackendDelegate, which forwards to another backend.
package com.facebook.fresco.animation.backend;

public class b_2 implements a_2 {
    private final a_2 backend;

    public b_2(a_2 backend) {
        this.backend = backend;
    }

    @Override
    public int getLoopCount() {
        return backend.getLoopCount();
    }
}
