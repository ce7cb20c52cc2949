// Stand-in for SVGAPlayer (not served by Maven Central; it decodes and renders SVGA files natively): SVGALogger, the switch for the player's log.
package com.opensource.svgaplayer.utils.log;

public final class SVGALogger {
    public static boolean enabled = true;

    public static void setLogEnabled(boolean enable) {
        enabled = enable;
    }
}
