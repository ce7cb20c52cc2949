// Stand-in for SVGAPlayer (not served by Maven Central; it decodes and renders SVGA files natively): a second callback shape (finished, repeat, step) that the gift selector implements.
package com.opensource.svgaplayer;

public interface c_2 {
    void a();

    void e();

    void d(int frame, double percentage);
}
