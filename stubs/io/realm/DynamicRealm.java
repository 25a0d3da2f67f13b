// Stands in for Realm's Java API (io.realm.DynamicRealm), in-memory: only the schema access a migration uses.
package io.realm;

public class DynamicRealm {
    DynamicRealm() {
    }

    public RealmSchema getSchema() {
        return new RealmSchema();
    }
}
