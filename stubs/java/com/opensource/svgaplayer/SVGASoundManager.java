// Stand-in for SVGAPlayer (not served by Maven Central; it decodes and renders SVGA files natively): the sound manager. The stand-in plays no sound; it keeps the volume the app sets.
package com.opensource.svgaplayer;

public final class SVGASoundManager {
    public static final SVGASoundManager INSTANCE = new SVGASoundManager();
    static boolean initialized;
    static float volume = 1f;

    public static void init() {
        initialized = true;
    }

    public static void release() {
        initialized = false;
    }

    /** For one entity or (null) for all. */
    public static void setVolume(float value, SVGAVideoEntity entity) {
        volume = value;
    }
}
