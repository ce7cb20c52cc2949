// Stand-in for Realm's PrimaryKey annotation: marks the field whose value identifies a stored object, so that
// copyToRealmOrUpdate and insertOrUpdate replace the object with the same value. Kept at run time, where the
// in-memory Realm stand-in reads it.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
