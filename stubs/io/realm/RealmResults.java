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
    private final Realm.Store store;
    private final Class<?> cls;
    private final Supplier<List<E>> query;

    RealmResults(Realm.Store store, Class<?> cls, Supplier<List<E>> query) {
        this.store = store;
        this.cls = cls;
        this.query = query;
    }

    @Override
    public E get(int index) {
        return query.get().get(index);
    }

    @Override
    public int size() {
        return query.get().size();
    }

    /** Iterates a snapshot taken when iteration starts. */
    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(query.get()).iterator();
    }

    public boolean deleteAllFromRealm() {
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        gone.addAll(query.get());
        synchronized (store) {
            store.table(cls).removeIf(gone::contains);
        }
        return !gone.isEmpty();
    }
}
