// Stand-in for Fresco (its image pipeline decodes and renders with native code, and only AARs are served): whether an
// image's view is shown.
package com.facebook.fresco.ui.common;

public enum VisibilityState {
    UNKNOWN, VISIBLE, INVISIBLE
}
