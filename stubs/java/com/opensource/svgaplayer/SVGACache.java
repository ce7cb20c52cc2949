// Stand-in for SVGAPlayer (not served by Maven Central; it decodes and renders SVGA files natively): the parse cache switch; the stand-in keeps nothing on disk.
package com.opensource.svgaplayer;

import android.content.Context;

public final class SVGACache {
    public enum Type { DEFAULT, FILE }

    static Type type = Type.DEFAULT;

    public static void onCreate(Context context, Type cacheType) {
        type = cacheType;
    }
}
