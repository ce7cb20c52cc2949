/*
 * Holds a single int constant named layout; the private constructor blocks instances.
 */
package app.ids.core;

public final class LayoutIds {
    public static final int layout = 2130968943;
    private LayoutIds() {}
}
