/*
 * Stand-in for Realm Java 0.8x: the rows a query matches, in order. Like Realm's, the results are
 * live: each committed transaction brings them up to date. clear() deletes them from the Realm,
 * inside a transaction.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final Supplier<List<E>> query;
    private List<E> rows;
    private int version;

    RealmResults(Realm realm, Supplier<List<E>> query) {
        this.realm = realm;
        this.query = query;
        this.rows = new ArrayList<>(query.get());
        this.version = realm.version();
    }

    /** The rows, found again when a transaction was committed since. */
    private List<E> rows() {
        if (version != realm.version()) {
            rows = new ArrayList<>(query.get());
            version = realm.version();
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public void clear() {
        realm.delete(rows());
        rows.clear();
    }
}
