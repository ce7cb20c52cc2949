// Stand-in for FPSAnimator (com.daasuu.library; not served by Maven Central): the position, alpha, rotation and scale
// a FrameItem is drawn with in its current frame.
package com.daasuu.library;

public class RenderState {
    public float x;
    public float y;
    public int alpha = 255;
    public float rotation;
    public float scaleX = 1f;
    public float scaleY = 1f;
}
