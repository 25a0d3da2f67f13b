// Stands in for Realm's Java API (io.realm.RealmMigration), in-memory: run by Realm.getInstance when a store's version is older.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
