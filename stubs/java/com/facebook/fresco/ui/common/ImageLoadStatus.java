// Stand-in for Fresco (its image pipeline decodes and renders with native code, and only AARs are served): the load states
// of one image.
package com.facebook.fresco.ui.common;

public enum ImageLoadStatus {
    UNKNOWN, REQUESTED, SUCCESS, ERROR, RELEASED
}
