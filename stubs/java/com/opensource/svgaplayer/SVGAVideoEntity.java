// Stand-in for SVGAPlayer (not served by Maven Central; it decodes and renders SVGA files natively): a decoded animation. The stand-in does not decode the file: it keeps the source and plays a fixed length.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    final String source;
    final int frames = 20;
    final int fps = 20;

    SVGAVideoEntity(String source) {
        this.source = source;
    }

    /** Frees the decoded images; the stand-in decodes none, so there is nothing to free. */
    public void clear() {
    }

    public int getFrames() {
        return frames;
    }
}
