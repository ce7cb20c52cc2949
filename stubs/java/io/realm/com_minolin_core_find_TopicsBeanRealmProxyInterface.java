// Stand-in for a Realm-generated proxy interface of one of the app's stored beans. No proxy is generated here
// (the in-memory Realm stores the beans themselves); it declares the accessors that the bean implements.
package io.realm;

public interface com_minolin_core_find_TopicsBeanRealmProxyInterface {
    String realmGet$blueDesc();
    String realmGet$blueOption();
    int realmGet$blueTicket();
    String realmGet$createTime();
    int realmGet$examine();
    int realmGet$id();
    String realmGet$lead();
    int realmGet$momentsNum();
    String realmGet$pic();
    int realmGet$pk();
    String realmGet$redDesc();
    String realmGet$redOption();
    int realmGet$redTicket();
    String realmGet$title();
}
