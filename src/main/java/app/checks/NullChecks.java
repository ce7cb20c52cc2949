/*
 * Static helper that throws a NullPointerException with the given message for null, otherwise
 * returning the reference unchanged.
 */
package app.checks;

/**
 * 空判断工具类
 */
public final class NullChecks {

    private NullChecks() {
        throw new AssertionError("No instances.");
    }

    /**
     * if `reference`变量不为空，返回`reference`变量; 否则抛出带`message`内容的NullPointerException
     */
    public static Object checkNotNull(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        } else {
            return reference;
        }
    }
}
