// Stand-in for SVGAPlayer (not served by Maven Central; it decodes and renders SVGA files natively): SVGALogger, the switch for the player's log.
package p6;

public final class d_2 {
    public static boolean enabled = true;

    /** setLogEnabled. */
    public static void c(boolean enable) {
        enabled = enable;
    }
}
