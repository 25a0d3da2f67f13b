// Stands in for Realm's Java API (io.realm.RealmResults), in-memory: a live list that reruns its query on every read.
package io.realm;

import java.util.AbstractList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

public class RealmResults<E> extends AbstractList<E> {
    private final Realm realm;
    private final Class<?> cls;
    private final Supplier<List<E>> query;
    boolean loaded = true;

    RealmResults(Realm realm, Class<?> cls, Supplier<List<E>> query) {
        this.realm = realm;
        this.cls = cls;
        this.query = query;
    }

    private List<E> rows() {
        return loaded ? query.get() : Collections.emptyList();
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /** Iterates a snapshot taken when iteration starts. */
    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(rows()).iterator();
    }

    public boolean deleteAllFromRealm() {
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        gone.addAll(rows());
        synchronized (realm.store) {
            // Removed objects stay readable and no transaction is needed, where Realm requires one
            // and makes deleted objects invalid.
            realm.store.table(cls).removeIf(gone::contains);
        }
        return !gone.isEmpty();
    }
}
