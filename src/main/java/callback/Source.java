package callback;

/**
 * Lets listeners monitor a {@link Supplier}.
 */
public interface Source<T> {
    /**
     * Listener for results of an underlying {@link Supplier}
     */
    interface Listener<T> {
        /**
         * Called with the supplier result.
         */
        void onResult(Supplier result);
    }

    /**
     * Subscribe to monitor supplier state changes
     */
    void subscribe(Listener listener);
}
