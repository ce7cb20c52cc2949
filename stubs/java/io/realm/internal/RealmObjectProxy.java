// Stand-in for Realm's proxy interface: implemented by generated proxies only, none here.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
