// Stand-in for Fresco (its image pipeline decodes and renders with native code, and only AARs are served): which view
// infrastructure renders an image.
package com.facebook.fresco.ui.common;

public enum ImageRenderingInfra {
    DRAWEE
}
