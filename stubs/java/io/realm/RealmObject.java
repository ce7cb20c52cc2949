// Stand-in for Realm's base class of stored beans (see Realm: the in-memory store keeps the beans themselves).
package io.realm;

public abstract class RealmObject implements RealmModel {

    /** The store keeps the beans themselves, never a managed copy that could be deleted, so a bean stays valid. */
    public boolean isValid() {
        return true;
    }
}
