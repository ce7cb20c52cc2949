// Stand-in for Fresco (its image pipeline decodes and renders with native code, and only AARs are served): AnimationBackend, of which the app reads the loop count.
package com.facebook.fresco.animation.backend;

public interface AnimationBackend {
    int getLoopCount();
}
