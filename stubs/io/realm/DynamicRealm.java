// Stand-in for Realm's DynamicRealm: only the parameter type of RealmMigration.migrate; the
// in-memory store keeps no schema, so no migration ever runs and none is ever created.
package io.realm;

/**
 * Has no members at all, unlike Realm's DynamicRealm, which gives string-keyed access to the
 * schema and objects.
 */
public final class DynamicRealm {
    private DynamicRealm() {
    }
}
