// Stands in for Realm's Java API (io.realm.RealmObject), in-memory: the base class of the app's model classes.
package io.realm;

public abstract class RealmObject {
}
