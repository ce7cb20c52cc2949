/*
 * Provides a static function that returns its argument unchanged, null included.
 */
package identity;

public class IdentityHelper {
    public static Object identity(Object value) {
        return value;
    }
}
