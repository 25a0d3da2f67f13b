// Stands in for Realm's Java API (io.realm.Sort), in-memory.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
