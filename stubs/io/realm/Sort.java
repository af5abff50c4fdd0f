// Stand-in for Realm's Sort order, used by the in-memory RealmQuery.sort.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
