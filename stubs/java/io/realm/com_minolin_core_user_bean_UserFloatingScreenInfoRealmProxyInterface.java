// Stand-in for a Realm-generated proxy interface of one of the app's stored beans. No proxy is generated here
// (the in-memory Realm stores the beans themselves); it declares the accessors that the bean implements.
package io.realm;

public interface com_minolin_core_user_bean_UserFloatingScreenInfoRealmProxyInterface {
    String realmGet$mp4Url();
    int realmGet$picEffect();
    String realmGet$picUrl();
    RealmList realmGet$picUrlList();
    int realmGet$resourceType();
    String realmGet$vggUrl();
    void realmSet$mp4Url(final String mp4Url);
    void realmSet$picEffect(final int picEffect);
    void realmSet$picUrl(final String picUrl);
    void realmSet$picUrlList(final RealmList picUrlList);
    void realmSet$resourceType(final int resourceType);
    void realmSet$vggUrl(final String vggUrl);
}
