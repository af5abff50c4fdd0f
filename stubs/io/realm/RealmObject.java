// Stand-in for Realm's RealmObject base class: remembers the in-memory store that manages a copy.
package io.realm;

public abstract class RealmObject {
    /** The store holding this object, or null for an unmanaged object. Transient so Gson and Java
     * serialization skip it. */
    transient Realm.Store realmStore;

    /** Removes this managed object from its store; only inside a write transaction. */
    public final void deleteFromRealm() {
        if (realmStore == null || !realmStore.contains(this)) {
            throw new IllegalStateException("Object malformed: missing object in Realm. "
                    + "Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        realmStore.checkWrite();
        realmStore.remove(this);
    }
}
