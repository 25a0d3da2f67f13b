// Stands in for Realm's Java API (io.realm.RealmConfiguration), in-memory: names the store and carries its schema version.
package io.realm;

import java.io.File;

public class RealmConfiguration {
    final String path;
    final long schemaVersion;
    final RealmMigration migration;

    private RealmConfiguration(Builder b) {
        // Without Realm.init this throws NullPointerException, where Realm's Builder throws
        // IllegalStateException.
        path = new File(Realm.context.getFilesDir(), b.name).getAbsolutePath();
        schemaVersion = b.schemaVersion;
        migration = b.migration;
    }

    public static class Builder {
        private String name = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
