// Stand-in for SVGAPlayer (not served by Maven Central; it decodes and renders SVGA files natively): SVGASoundManager. The stand-in plays no sound; it keeps the volume the app sets.
package com.opensource.svgaplayer;

public final class x_2 {
    public static final x_2 a = new x_2();
    static boolean initialized;
    static float volume = 1f;

    /** init. */
    public static void d() {
        initialized = true;
    }

    /** release. */
    public static void j() {
        initialized = false;
    }

    /** setVolume, for one entity or (null) for all. */
    public static void k(float value, SVGAVideoEntity entity) {
        volume = value;
    }
}
