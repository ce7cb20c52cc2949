/*
 * Holds three int constants, first to third, in a class that cannot be instantiated.
 */
package app.ids.ui;

public final class DimenIds {
    public static final int first = 2130968628;
    public static final int second = 2130969294;
    public static final int third = 2130969585;

    private DimenIds() {
    }
}
