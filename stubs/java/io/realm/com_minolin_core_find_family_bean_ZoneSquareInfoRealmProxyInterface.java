// Stand-in for a Realm-generated proxy interface of one of the app's stored beans. No proxy is generated here
// (the in-memory Realm stores the beans themselves); it declares the accessors that the bean implements.
package io.realm;

public interface com_minolin_core_find_family_bean_ZoneSquareInfoRealmProxyInterface {
    int realmGet$dataType();
    RealmList realmGet$moments();
    RealmList realmGet$topics();
}
