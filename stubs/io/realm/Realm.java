// Stand-in for Realm's database handle: an in-memory object store shared per configuration name
// (no native library, no bytecode enhancer; objects are copied by reflection on their fields).
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Data lives only in memory, one store per configuration name, so it is lost when the process
 * ends, unlike Realm, which keeps each database in a file. Handles here carry no thread check,
 * while Realm throws IllegalStateException when an instance is used from a thread other than the
 * one that opened it.
 */
public class Realm {
    private static final Map<String, Store> STORES = new HashMap<>();

    final Store store;
    private volatile boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    /** Nothing needs the context: the data lives in memory only. */
    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
    }

    /** No default configuration is kept (nothing opens a default instance), so nothing to remove. */
    public static void removeDefaultConfiguration() {
    }

    /**
     * Works even if init never ran and hands out a new handle on every call, unlike Realm, which
     * throws IllegalStateException until Realm.init has run and reuses a reference-counted
     * instance per thread.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new Realm(store(configuration.getName()));
    }

    /** Empties the store named by the configuration; open handles then see an empty database. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        // Clears the data even while handles are still open, unlike Realm, which throws
        // IllegalStateException when asked to delete a database that is still open.
        Store s = store(configuration.getName());
        s.lock.lock();
        try {
            s.tables.clear();
        } finally {
            s.lock.unlock();
        }
        s.notifyResults();
        return true;
    }

    private static Store store(String name) {
        synchronized (STORES) {
            Store s = STORES.get(name);
            if (s == null) {
                STORES.put(name, s = new Store());
            }
            return s;
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /** Runs the transaction as one write: committed when it returns, rolled back when it throws. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        checkOpen();
        store.begin();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            store.cancel();
            throw e;
        }
        store.commit();
    }

    /** The write itself runs at once on the calling thread; the callbacks are posted to its Looper
     * (called directly on a thread without one), so they run after the caller returns. */
    public void executeTransactionAsync(Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        Throwable failure = null;
        try {
            // Realm runs an async transaction on a background thread; here a slow transaction
            // blocks the caller, even on the main thread.
            executeTransaction(transaction);
        } catch (Throwable e) {
            failure = e;
        }
        final Throwable error = failure;
        Runnable callback = new Runnable() {
            @Override
            public void run() {
                if (error == null && onSuccess != null) {
                    onSuccess.onSuccess();
                } else if (error != null && onError != null) {
                    onError.onError(error);
                }
            }
        };
        if (Looper.myLooper() != null) {
            new Handler(Looper.myLooper()).post(callback);
        } else {
            callback.run();
        }
    }

    /** Stores a copy of the object, and of the objects it links to (fields and RealmList elements),
     * each in its own class's table; returns the managed copy. */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkOpen();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        store.checkWrite();
        return copy(object, true, new IdentityHashMap<Object, Object>());
    }

    /** Returns an unmanaged copy (links and lists copied too) that stays usable after close(). */
    public <E extends RealmObject> E copyFromRealm(E realmObject) {
        checkOpen();
        store.lock.lock();
        try {
            if (realmObject == null || realmObject.realmStore == null || !store.contains(realmObject)) {
                throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
            }
            return copy(realmObject, false, new IdentityHashMap<Object, Object>());
        } finally {
            store.lock.unlock();
        }
    }

    /** Adds a new managed object whose @PrimaryKey field holds primaryKeyValue. */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkOpen();
        store.checkWrite();
        Field pk = primaryKey(clazz);
        if (pk == null) {
            throw new IllegalStateException("'" + clazz.getSimpleName() + "' does not have a primary key defined");
        }
        E object = newInstance(clazz);
        set(pk, object, primaryKeyValue);
        add(object, pk);
        return object;
    }

    /** Deletes every object of the class (objects linking to them are left as they are). */
    public void delete(Class<? extends RealmObject> clazz) {
        checkOpen();
        store.checkWrite();
        // Realm instead reads links to deleted objects as null and drops them from RealmLists.
        store.tables.remove(clazz);
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    @SuppressWarnings("unchecked")
    private <E> E copy(E source, boolean toRealm, Map<Object, Object> done) {
        RealmObject src = (RealmObject) source;
        if (toRealm && src.realmStore == store && store.contains(src)) {
            return source;
        }
        Object seen = done.get(source);
        if (seen != null) {
            return (E) seen;
        }
        E target = (E) newInstance(source.getClass());
        done.put(source, target);
        for (Field f : fields(source.getClass())) {
            Object value = get(f, source);
            if (value instanceof RealmObject) {
                value = copy(value, toRealm, done);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (RealmList<?>) value) {
                    list.add(element instanceof RealmObject ? copy(element, toRealm, done) : element);
                }
                value = list;
            }
            set(f, target, value);
        }
        if (toRealm) {
            add((RealmObject) target, primaryKey(target.getClass()));
        }
        return target;
    }

    private void add(RealmObject object, Field pk) {
        List<RealmObject> table = store.table(object.getClass());
        if (pk != null) {
            Object key = get(pk, object);
            for (RealmObject other : table) {
                if (key == null ? get(pk, other) == null : key.equals(get(pk, other))) {
                    throw new IllegalArgumentException("Primary key value already exists: " + key
                            + " in " + object.getClass().getSimpleName());
                }
            }
        }
        object.realmStore = store;
        table.add(object);
    }

    // ---- reflection helpers shared with RealmQuery ----

    static List<Field> fields(Class<?> clazz) {
        List<Field> result = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    result.add(f);
                }
            }
        }
        return result;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                + clazz.getSimpleName() + "'.");
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object o, Object value) {
        try {
            f.set(o, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T newInstance(Class<T> clazz) {
        try {
            Constructor<T> c = clazz.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create an instance of " + clazz.getName()
                    + ": a no-argument constructor is needed", e);
        }
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    /** One in-memory database: a list of objects per class. A write transaction holds the lock
     * until commit or cancel; reads take it briefly, so they see only committed data from other
     * threads. */
    static final class Store {
        /**
         * Held for a whole write transaction, so reads on other threads wait for commit or cancel,
         * unlike Realm, whose readers see the last committed version without waiting.
         */
        final ReentrantLock lock = new ReentrantLock();
        Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
        private Map<Class<?>, List<RealmObject>> backup;
        private boolean dirty;
        private final List<WeakReference<RealmResults<?>>> results = new ArrayList<>();

        void begin() {
            if (inTransaction()) {
                throw new IllegalStateException("The Realm is already in a write transaction");
            }
            lock.lock();
            backup = new HashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> e : tables.entrySet()) {
                backup.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
            dirty = false;
        }

        void commit() {
            boolean changed = dirty;
            backup = null;
            lock.unlock();
            if (changed) {
                notifyResults();
            }
        }

        void cancel() {
            tables = backup;
            backup = null;
            lock.unlock();
        }

        private boolean inTransaction() {
            return lock.isHeldByCurrentThread() && backup != null;
        }

        void checkWrite() {
            if (!inTransaction()) {
                throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
            }
            dirty = true;
        }

        List<RealmObject> table(Class<?> clazz) {
            List<RealmObject> table = tables.get(clazz);
            if (table == null) {
                tables.put(clazz, table = new ArrayList<>());
            }
            return table;
        }

        boolean contains(RealmObject object) {
            lock.lock();
            try {
                List<RealmObject> table = tables.get(object.getClass());
                if (table != null) {
                    for (RealmObject o : table) {
                        if (o == object) {
                            return true;
                        }
                    }
                }
                return false;
            } finally {
                lock.unlock();
            }
        }

        void remove(RealmObject object) {
            for (Iterator<RealmObject> it = table(object.getClass()).iterator(); it.hasNext(); ) {
                if (it.next() == object) {
                    it.remove();
                }
            }
        }

        void register(RealmResults<?> r) {
            synchronized (results) {
                results.add(new WeakReference<RealmResults<?>>(r));
            }
        }

        void notifyResults() {
            List<RealmResults<?>> live = new ArrayList<>();
            synchronized (results) {
                for (Iterator<WeakReference<RealmResults<?>>> it = results.iterator(); it.hasNext(); ) {
                    RealmResults<?> r = it.next().get();
                    if (r == null) {
                        it.remove();
                    } else {
                        live.add(r);
                    }
                }
            }
            for (RealmResults<?> r : live) {
                // Runs at once on the committing thread, unlike Realm, which delivers change
                // notifications later on the Looper of each result's own thread.
                r.changed();
            }
        }
    }
}
