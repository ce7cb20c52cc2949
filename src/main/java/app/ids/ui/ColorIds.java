/*
 * Holds two int constants, first and second, in a class that cannot be instantiated.
 */
package app.ids.ui;

public final class ColorIds {
    public static final int first = 2131099756;
    public static final int second = 2131099757;

    private ColorIds() {
    }
}
