// Stand-in for Realm's marker of storable classes.
package io.realm;

public interface RealmModel {
}
