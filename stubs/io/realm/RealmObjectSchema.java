// Stands in for Realm's Java API (io.realm.RealmObjectSchema), in-memory: fields come from the model class, so adding one changes nothing.
package io.realm;

public class RealmObjectSchema {
    RealmObjectSchema() {
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        return this;
    }
}
