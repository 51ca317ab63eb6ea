/*
 * Stand-in for Realm Java 0.8x: conditions on field values, joined by AND, then found, counted or
 * sorted over the in-memory store.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private interface Condition {
        boolean matches(Object value);
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Condition> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * The field's type is not checked against the condition here: a mismatch matches nothing or
     * throws ClassCastException when rows are matched, whereas Realm throws
     * IllegalArgumentException as soon as such a condition is added.
     */
    private RealmQuery<E> add(String fieldName, Condition condition) {
        fields.add(field(fieldName));
        conditions.add(condition);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, boolean caseSensitive) {
        return add(fieldName, v -> value == null ? v == null
                : v != null && (caseSensitive ? value.equals(v) : value.equalsIgnoreCase((String) v)));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, v -> v != null && value != null && ((Number) v).longValue() == value.longValue());
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, v -> value != null && value.equals(v));
    }

    public RealmQuery<E> contains(String fieldName, String value, boolean caseSensitive) {
        return add(fieldName, v -> v != null && value != null && (caseSensitive ? ((String) v).contains(value)
                : ((String) v).toLowerCase().contains(value.toLowerCase())));
    }

    public RealmQuery<E> lessThan(String fieldName, int value) {
        return add(fieldName, v -> v != null && ((Number) v).longValue() < value);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this::rows);
    }

    private List<E> rows() {
        List<E> rows = new ArrayList<>();
        for (RealmObject row : realm.table(clazz)) {
            if (matches(row)) rows.add(clazz.cast(row));
        }
        return rows;
    }

    public E findFirst() {
        RealmResults<E> rows = findAll();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return findAll().size();
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAllSorted(fieldName, true);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> findAllSorted(String fieldName, boolean sortAscending) {
        Field field = field(fieldName);
        Comparator<E> order = Comparator.comparing(row -> (Comparable) Realm.read(field, row),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        return new RealmResults<>(realm, () -> {
            List<E> rows = rows();
            Collections.sort(rows, sortAscending ? order : order.reversed());
            return rows;
        });
    }

    private boolean matches(RealmObject row) {
        for (int i = 0; i < conditions.size(); i++) {
            if (!conditions.get(i).matches(Realm.read(fields.get(i), row))) return false;
        }
        return true;
    }

    /**
     * A dotted name that goes through a linked object finds no field here and throws
     * IllegalArgumentException, whereas Realm follows such links in query field names.
     */
    private Field field(String fieldName) {
        for (Field field : Realm.fields(clazz)) {
            if (field.getName().equals(fieldName)) return field;
        }
        throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in " + clazz.getSimpleName());
    }
}
