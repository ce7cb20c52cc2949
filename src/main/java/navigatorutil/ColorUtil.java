package navigatorutil;

/**
 * Colour helper of the tab navigators.
 */
public final class ColorUtil {

    private ColorUtil() {
    }

    /** The colour a fraction (0 to 1) of the way from startColor to endColor, channel by channel. */
    public static int evaluate(float fraction, int startColor, int endColor) {
        int a = channel(fraction, startColor >>> 24, endColor >>> 24);
        int r = channel(fraction, (startColor >> 16) & 0xff, (endColor >> 16) & 0xff);
        int g = channel(fraction, (startColor >> 8) & 0xff, (endColor >> 8) & 0xff);
        int b = channel(fraction, startColor & 0xff, endColor & 0xff);
        return a << 24 | r << 16 | g << 8 | b;
    }

    private static int channel(float fraction, int start, int end) {
        return start + Math.round(fraction * (end - start));
    }
}
