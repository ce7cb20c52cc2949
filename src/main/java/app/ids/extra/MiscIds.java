/*
 * Holds a single int constant named value; the private constructor blocks instances.
 */
package app.ids.extra;

public final class MiscIds {
    public static final int value = 2131493053;

    private MiscIds() {
    }
}
