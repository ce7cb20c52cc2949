/*
 * Wraps List.of to build an unmodifiable six-element list, which throws NullPointerException if
 * any argument is null.
 */
package app.util;


import java.util.List;

public abstract class ListUtils {
    public static List listOf(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth) {
        return List.of(new Object[]{first, second, third, fourth, fifth, sixth});
    }
}
