/*
 * Stand-in for Realm Java 0.8x (io.realm:realm-android is not served; every served Realm is native
 * and has another API). Marks the field that copyToRealmOrUpdate matches existing objects on.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
