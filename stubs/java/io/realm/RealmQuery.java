// Stand-in for Realm's query: filters the objects of one class in the in-memory store by field values.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {
    private final List<E> candidates;

    RealmQuery(List<E> candidates) {
        this.candidates = candidates;
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        List<E> kept = new ArrayList<>();
        for (E e : candidates) if (Objects.equals(Realm.valueOf(e, fieldName), value)) kept.add(e);
        candidates.retainAll(kept);
        return this;
    }

    public E findFirst() {
        return candidates.isEmpty() ? null : candidates.get(0);
    }
}
