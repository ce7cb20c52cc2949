// Stand-in for a Realm-generated proxy interface of one of the app's stored beans. No proxy is generated here
// (the in-memory Realm stores the beans themselves); it declares the accessors that the bean implements.
package io.realm;

public interface com_minolin_core_user_bean_UserPhotoRealmProxyInterface {
    boolean realmGet$OccupyingBoolean();
    int realmGet$checkType();
    int realmGet$itemType();
    String realmGet$photoUrl();
    long realmGet$pid();
    int realmGet$status();
    void realmSet$OccupyingBoolean(boolean occupyingBoolean);
    void realmSet$checkType(int checkType);
    void realmSet$itemType(int itemType);
    void realmSet$photoUrl(String photoUrl);
    void realmSet$pid(long pid);
    void realmSet$status(int status);
}
