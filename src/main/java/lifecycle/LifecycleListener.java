package lifecycle;

/**
 * The set-up steps a base fragment runs for its subclass: onFindViews and onSetListener once its view
 * exists, initiate once its activity is created. A subclass overrides those it needs.
 */
public interface LifecycleListener {
    default void onFindViews() {
    }

    default void onSetListener() {
    }

    default void initiate() {
    }
}
