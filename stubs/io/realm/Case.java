// Stands in for Realm's Java API (io.realm.Case), in-memory.
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
