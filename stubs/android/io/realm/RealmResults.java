/*
 * Stand-in for Realm Java 0.8x: the rows a query matched, in order. clear() deletes them from the
 * Realm, inside a transaction.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final List<E> rows;

    RealmResults(Realm realm, List<E> rows) {
        this.realm = realm;
        this.rows = new ArrayList<>(rows);
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    @Override
    public void clear() {
        realm.checkInTransaction();
        for (E row : rows) {
            realm.table(row.getClass()).remove(row);
            row.realm = null;
        }
        rows.clear();
    }
}
