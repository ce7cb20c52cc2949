// Stand-in for Realm's proxy interface under its shrunk name: implemented by generated proxies only, none here.
package io.realm.internal;

public interface n {
    void realm$injectObjectContext();
}
