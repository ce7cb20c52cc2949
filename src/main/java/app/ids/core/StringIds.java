/*
 * Holds a single int constant named string; the private constructor blocks instances.
 */
package app.ids.core;

public final class StringIds {
    public static final int string = 2131886916;
    private StringIds() {}
}
