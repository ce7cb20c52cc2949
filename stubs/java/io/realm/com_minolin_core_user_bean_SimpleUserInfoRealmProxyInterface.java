// Stand-in for a Realm-generated proxy interface of one of the app's stored beans. No proxy is generated here
// (the in-memory Realm stores the beans themselves); it declares the accessors that the bean implements.
package io.realm;

public interface com_minolin_core_user_bean_SimpleUserInfoRealmProxyInterface {
    String realmGet$avatar();
    boolean realmGet$cpFlag();
    boolean realmGet$hasRelation();
    String realmGet$nick();
    int realmGet$relationType();
    long realmGet$uid();
    void realmSet$avatar(String avatar);
    void realmSet$cpFlag(boolean cpFlag);
    void realmSet$hasRelation(boolean hasRelation);
    void realmSet$nick(String nick);
    void realmSet$relationType(int relationType);
    void realmSet$uid(long uid);
}
