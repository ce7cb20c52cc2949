// Stand-in for SVGAPlayer (not served by Maven Central; it decodes and renders SVGA files natively): what a playing view tells the app.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
