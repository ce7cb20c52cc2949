/*
 * Immutable pair of a class token and a payload, both checked for null when built. The stored
 * fields are raw, so getType and getPayload return untyped values that callers must cast.
 */
package event;

import com.google.firebase.components.Preconditions;

public class Event<T> {
    private final Class type;
    private final Object payload;

    public Event(Class<T> type, T payload) {
        this.type = (Class) Preconditions.checkNotNull(type);
        this.payload = Preconditions.checkNotNull(payload);
    }

    public Class getType() {
        return this.type;
    }

    public Object getPayload() {
        return this.payload;
    }

    @Override
    public String toString() {
        return String.format("Event{type: %s, payload: %s}", this.type, this.payload);
    }
}
