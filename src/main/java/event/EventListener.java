package event;

public interface EventListener<T> {
    /**
     * Receives the untyped Event2, so implementations cast getPayload themselves.
     */
    void onEvent(Event2 event);
}
