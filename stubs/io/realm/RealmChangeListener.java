// Stand-in for Realm's RealmChangeListener (called by RealmResults after a committed write).
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
