// Stand-in for Fresco (its image pipeline decodes and renders with native code, and only AARs are served): the clock that
// the image-perf listeners read their times from.
package com.facebook.common.time;

public interface Clock {
    long now();
}
