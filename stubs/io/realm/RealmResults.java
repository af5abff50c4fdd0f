// Stand-in for Realm's RealmResults: a read-only list of query matches, refreshed after commits.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final RealmQuery<E> query;
    private volatile List<E> rows;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();
    /** Refreshes run on the thread that made the results, as Realm does, when it has a Looper. */
    private final Handler handler = Looper.myLooper() != null ? new Handler(Looper.myLooper()) : null;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
        this.rows = query.run();
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        listeners.add(listener);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
    }

    /** Called by the store after a committed write. */
    void changed() {
        Runnable refresh = new Runnable() {
            @Override
            public void run() {
                if (query.realm.isClosed()) {
                    return;
                }
                rows = query.run();
                for (RealmChangeListener<RealmResults<E>> l : listeners) {
                    l.onChange(RealmResults.this);
                }
            }
        };
        if (handler != null) {
            handler.post(refresh);
        } else {
            // Without a Looper the refresh and the listeners run at once on the committing thread,
            // whereas Realm throws IllegalStateException when listeners are added on a thread
            // without a Looper.
            refresh.run();
        }
    }
}
