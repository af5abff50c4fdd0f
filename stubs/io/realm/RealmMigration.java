// Stand-in for Realm's RealmMigration callback interface (never called by the in-memory store).
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
