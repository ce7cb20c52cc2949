package checks;

/**
 * Argument checks that throw IllegalArgumentException with the given message.
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static void check(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
