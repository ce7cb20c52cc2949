// Stand-in for Realm's base class of stored beans under the shrunk name some beans extend.
package io.realm;

public abstract class m2_2 extends RealmObject {
}
