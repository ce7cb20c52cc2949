/*
 * Builds a white ARGB color whose alpha follows the fraction, so 0.5 gives alpha 127, that is
 * 0x7FFFFFFF.
 */
package com.minolin.framework.util.util;

public class ColorUtil {

    public static int toArgb(float fraction) {
        int a = (int) (255 * fraction) << 24;
        int r = ((int) (0 * fraction) + 255) << 16;
        int g = ((int) (0 * fraction) + 255) << 8;
        int b = 255 + (int) (fraction * 0);
        return a | r | g | b;
    }

}
