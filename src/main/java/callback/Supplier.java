package callback;

/**
 * Supplies a value, like java.util.function.Supplier.
 */
public interface Supplier<T> {
    /**
     * Main value supplier.
     *
     * @return the requested value
     */
    public Object get();
}
