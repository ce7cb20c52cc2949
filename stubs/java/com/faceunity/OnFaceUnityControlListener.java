// Stand-in for the FaceUnity beauty SDK (vendor SDK with native rendering): the beauty controls a renderer takes.
package com.faceunity;

public interface OnFaceUnityControlListener {
    /** Enlarge-eye level, 0 to 1. */
    void a(float level);

    /** Filter level. */
    void b(float level);

    /** Blur (smoothing) level. */
    void c(float level);

    /** Cheek-thinning level. */
    void d(float level);

    /** The filter to apply. */
    void e(com.faceunity.entity.Filter filter);

    /** Colour (whitening) level. */
    void f(float level);

    /** Overall intensity. */
    void g(float level);
}
