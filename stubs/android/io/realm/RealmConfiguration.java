/*
 * Stand-in for Realm Java 0.8x: a configuration names one store. The store lives in memory, in
 * the configuration object, so a new configuration (a new process) starts empty and its file name
 * is not needed.
 */
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RealmConfiguration {
    final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    /** Transactions committed to the store. */
    int version;

    private RealmConfiguration() {
    }

    synchronized List<RealmObject> table(Class<?> type) {
        List<RealmObject> rows = tables.get(type);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(type, rows);
        }
        return rows;
    }

    public static class Builder {
        public Builder(Context context) {
            if (context == null) throw new IllegalArgumentException("A non-null Context must be provided");
        }

        public Builder name(String name) {
            return this;
        }

        public Builder schemaVersion(long version) {
            return this;
        }

        /** One schema version only here, so no migration is ever needed. */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
