// Stand-in for Realm's RealmQuery: filters and sorts the in-memory store by reflection on fields.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    final Realm realm;
    private final Class<E> clazz;
    private final List<Field> equalFields = new ArrayList<>();
    private final List<Object> equalValues = new ArrayList<>();
    private Comparator<E> order;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field f = Realm.field(clazz, fieldName);
        if (f.getType() != String.class) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was STRING, expected "
                    + f.getType().getSimpleName() + ".");
        }
        equalFields.add(f);
        equalValues.add(value);
        return this;
    }

    /** Nulls come first in ascending order (last in descending); equal values keep stored order. */
    public RealmQuery<E> sort(String fieldName, final Sort sortOrder) {
        final Field f = Realm.field(clazz, fieldName);
        if (!f.getType().isPrimitive() && !Comparable.class.isAssignableFrom(f.getType())) {
            throw new IllegalArgumentException("Field '" + fieldName + "' cannot be used for sorting.");
        }
        order = new Comparator<E>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(E a, E b) {
                Comparable<Object> x = (Comparable<Object>) Realm.get(f, a);
                Object y = Realm.get(f, b);
                int r = x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
                return sortOrder == Sort.DESCENDING ? -r : r;
            }
        };
        return this;
    }

    /** Live results: refreshed (and listeners told) after each committed write to the store. */
    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>(this);
        realm.store.register(results);
        return results;
    }

    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return run().size();
    }

    /**
     * No thread check is made here and the table is guarded by the store's lock, unlike Realm,
     * which throws IllegalStateException when a query is used from a thread other than its
     * Realm's.
     */
    List<E> run() {
        List<E> rows = new ArrayList<>();
        realm.store.lock.lock();
        try {
            List<RealmObject> table = realm.store.tables.get(clazz);
            if (table != null) {
                for (RealmObject o : table) {
                    if (matches(o)) {
                        rows.add(clazz.cast(o));
                    }
                }
            }
        } finally {
            realm.store.lock.unlock();
        }
        if (order != null) {
            Collections.sort(rows, order);
        }
        return rows;
    }

    private boolean matches(RealmObject o) {
        for (int i = 0; i < equalFields.size(); i++) {
            Object v = Realm.get(equalFields.get(i), o);
            Object want = equalValues.get(i);
            if (want == null ? v != null : !want.equals(v)) {
                return false;
            }
        }
        return true;
    }
}
