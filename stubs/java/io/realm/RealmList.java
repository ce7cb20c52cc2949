// Stand-in for Realm's list field type: a plain list held by the bean.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
