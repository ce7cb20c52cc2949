/*
 * Holds a single int constant named drawable; the private constructor blocks instances.
 */
package app.ids.media;

public final class DrawableIds {
    public static final int drawable = 2131231706;
    private DrawableIds() {}
}
