// Stand-in for a Realm-generated proxy interface of one of the app's stored beans. No proxy is generated here
// (the in-memory Realm stores the beans themselves); it declares the accessors that the bean implements.
package io.realm;

public interface com_minolin_core_user_bean_MedalRealmProxyInterface {
    String realmGet$picUrl();
    void realmSet$picUrl(String str);
}
