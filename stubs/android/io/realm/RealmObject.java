/*
 * Stand-in for Realm Java 0.8x: the base of stored classes. An object returned by a query is the
 * stored one, so changing it inside a transaction changes what later queries see.
 */
package io.realm;

import java.util.Collections;

public abstract class RealmObject {
    transient Realm realm;

    public void removeFromRealm() {
        if (realm == null) throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        realm.delete(Collections.singletonList(this));
    }
}
