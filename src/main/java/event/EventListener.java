package event;

public interface EventListener<T> {
    /**
     * Receives the untyped Event, so implementations cast getPayload themselves.
     */
    void onEvent(Event event);
}
