// Stands in for Realm's Java API (io.realm.RealmQuery), in-memory: conditions tested by reflection on model fields.
package io.realm;

import android.os.Handler;
import android.os.Looper;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> cls;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private Comparator<Object> order;

    RealmQuery(Realm realm, Class<E> cls) {
        this.realm = realm;
        this.cls = cls;
    }

    private RealmQuery<E> add(String fieldName, Predicate<Object> test) {
        Field f = Realm.field(cls, fieldName);
        conditions.add(o -> test.test(Realm.read(f, o)));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, v -> v == null ? value == null : value != null && v instanceof Number && ((Number) v).longValue() == value);
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        // Lower-cases any letter with Locale.ROOT, where Realm's case-insensitive matching covers
        // Latin-1 letters only.
        return add(fieldName, v -> v instanceof String && fold((String) v, casing).contains(fold(value, casing)));
    }

    /** Matches a zero-length string only, not null. */
    public RealmQuery<E> isEmpty(String fieldName) {
        return add(fieldName, v -> v instanceof String && ((String) v).isEmpty());
    }

    /** Inclusive at both ends; as in Realm, a null bound is refused. */
    public RealmQuery<E> between(String fieldName, Date from, Date to) {
        if (from == null || to == null) throw new IllegalArgumentException("Date values in query criteria must not be null.");
        return add(fieldName, v -> v instanceof Date && !((Date) v).before(from) && !((Date) v).after(to));
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Field f = Realm.field(cls, fieldName);
        Comparator<Object> c = (a, b) -> compare(Realm.read(f, a), Realm.read(f, b));
        if (sortOrder == Sort.DESCENDING) c = c.reversed();
        order = order == null ? c : order.thenComparing(c);
        return this;
    }

    public RealmResults<E> findAll() {
        List<Predicate<Object>> c = new ArrayList<>(conditions);
        Comparator<Object> o = order;
        return new RealmResults<>(realm, cls, () -> run(c, o));
    }

    /** As in Realm, the results stay empty until the query has run, which is posted to this thread's looper. */
    public RealmResults<E> findAllAsync() {
        RealmResults<E> results = findAll();
        results.loaded = false;
        new Handler(Looper.myLooper()).post(() -> results.loaded = true);
        return results;
    }

    public E findFirst() {
        List<E> found = run(conditions, order);
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        return run(conditions, order).size();
    }

    private List<E> run(List<Predicate<Object>> c, Comparator<Object> o) {
        realm.check();
        List<E> out = new ArrayList<>();
        synchronized (realm.store) {
            for (RealmObject x : realm.store.table(cls)) if (c.stream().allMatch(p -> p.test(x))) out.add(cls.cast(x));
        }
        if (o != null) out.sort(o);
        return out;
    }

    private static String fold(String s, Case casing) {
        return casing == Case.INSENSITIVE ? s.toLowerCase(Locale.ROOT) : s;
    }

    /** Nulls first, numbers by value, anything else by its natural order. */
    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a == null || b == null) return a == b ? 0 : a == null ? -1 : 1;
        if (a instanceof Number && b instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return ((Comparable<Object>) a).compareTo(b);
    }
}
