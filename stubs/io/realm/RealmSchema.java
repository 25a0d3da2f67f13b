// Stands in for Realm's Java API (io.realm.RealmSchema), in-memory: models are plain classes, so there is no stored schema to change.
package io.realm;

public class RealmSchema {
    RealmSchema() {
    }

    public RealmObjectSchema get(String className) {
        return new RealmObjectSchema();
    }
}
