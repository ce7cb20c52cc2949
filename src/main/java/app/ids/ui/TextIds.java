/*
 * Holds two int constants, first and second, in a class that cannot be instantiated.
 */
package app.ids.ui;

public final class TextIds {
    public static final int first = 2131165465;
    public static final int second = 2131165466;

    private TextIds() {
    }
}
