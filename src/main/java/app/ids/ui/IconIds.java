/*
 * Holds three int constants, first to third, in a class that cannot be instantiated.
 */
package app.ids.ui;

public final class IconIds {
    public static final int first = 2131231910;
    public static final int second = 2131231912;
    public static final int third = 2131231914;

    private IconIds() {
    }
}
