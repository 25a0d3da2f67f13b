// Stands in for Realm's Java API (io.realm.Realm): an in-memory store per realm file.
package io.realm;

import android.content.Context;
import io.realm.annotations.PrimaryKey;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class Realm {
    public interface Transaction {
        void execute(Realm realm);
    }

    /** The objects of one realm file, in insertion order per model class; guarded by its own monitor. */
    static final class Store {
        long version;
        final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();

        List<RealmObject> table(Class<?> c) {
            return tables.computeIfAbsent(c, k -> new ArrayList<>());
        }
    }

    static Context context;
    private static RealmConfiguration defaultConfig;
    /**
     * Data lives only in memory, keyed by the configuration's path, and is lost when the process
     * ends, unlike Realm, which keeps it in that file.
     */
    private static final Map<String, Store> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    /** As in Realm, one instance per thread and realm file, counted: close() releases one reference. */
    private static final ThreadLocal<Map<String, Realm>> LOCAL = ThreadLocal.withInitial(HashMap::new);

    final Store store;
    private final String path;
    private int references;
    private boolean closed;

    private Realm(Store store, String path) {
        this.store = store;
        this.path = path;
    }

    /** Only the first call for a given context counts, so a repeated init keeps the configured default. */
    public static synchronized void init(Context c) {
        if (c == context) return;
        context = c;
        defaultConfig = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration config) {
        defaultConfig = config;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfig == null) throw new IllegalStateException("Call Realm.init(Context) before use.");
        return getInstance(defaultConfig);
    }

    public static synchronized Realm getInstance(RealmConfiguration config) {
        Store s = STORES.get(config.path);
        if (s == null) {
            s = new Store();
            s.version = config.schemaVersion;
            STORES.put(config.path, s);
        } else if (s.version < config.schemaVersion) {
            if (config.migration != null) config.migration.migrate(new DynamicRealm(), s.version, config.schemaVersion);
            s.version = config.schemaVersion;
        }
        Realm r = LOCAL.get().get(config.path);
        if (r == null) LOCAL.get().put(config.path, r = new Realm(s, config.path));
        r.references++;
        return r;
    }

    /** Writes go straight to the store and callers cancel only after reading, so there is nothing to open or roll back. */
    public void beginTransaction() {
        check();
    }

    public void cancelTransaction() {
        check();
    }

    public void executeTransaction(Transaction transaction) {
        check();
        // An exception thrown here leaves its writes in place, where Realm cancels the
        // transaction.
        transaction.execute(this);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> cls) {
        check();
        return new RealmQuery<>(this, cls);
    }

    public <E extends RealmObject> E createObject(Class<E> cls) {
        check();
        // Realm throws for a class with a @PrimaryKey here and for any write outside a
        // transaction; this stub adds the object regardless.
        E o = newInstance(cls);
        synchronized (store) {
            store.table(cls).add(o);
        }
        return o;
    }

    /** Stores a copy, or with the same primary key (or the very object) already stored, updates that one in place. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        check();
        Class<?> cls = object.getClass();
        Field pk = primaryKey(cls);
        synchronized (store) {
            List<RealmObject> table = store.table(cls);
            RealmObject hit = null;
            for (RealmObject o : table) {
                if (o == object || pk != null && Objects.equals(read(pk, o), read(pk, object))) {
                    hit = o;
                    break;
                }
            }
            if (hit == object) return object;
            // A class without a @PrimaryKey gets a new copy here, where Realm refuses such a
            // class.
            if (hit == null) table.add(hit = (RealmObject) newInstance(cls));
            for (Field f : fields(cls)) write(f, hit, read(f, object));
            return (E) hit;
        }
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> out = new ArrayList<>();
        for (E o : objects) out.add(copyToRealmOrUpdate(o));
        return out;
    }

    /** The last reference closes the realm, after which it can't be used. */
    public void close() {
        if (closed || --references > 0) return;
        closed = true;
        LOCAL.get().remove(path);
    }

    void check() {
        // Only closing is checked; Realm also throws when an instance is used on a thread other
        // than its own.
        if (closed) throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
    }

    public boolean isClosed() {
        return closed;
    }

    static List<Field> fields(Class<?> cls) {
        return FIELDS.computeIfAbsent(cls, k -> {
            List<Field> list = new ArrayList<>();
            for (Class<?> c = k; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers())) continue;
                    f.setAccessible(true);
                    list.add(f);
                }
            }
            return list;
        });
    }

    static Field field(Class<?> cls, String name) {
        for (Field f : fields(cls)) if (f.getName().equals(name)) return f;
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + cls.getSimpleName());
    }

    private static Field primaryKey(Class<?> cls) {
        for (Field f : fields(cls)) if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        return null;
    }

    static Object read(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field f, Object o, Object value) {
        try {
            f.set(o, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T newInstance(Class<T> cls) {
        try {
            Constructor<T> k = cls.getDeclaredConstructor();
            k.setAccessible(true);
            return k.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(cls.getName() + " needs a no-argument constructor", e);
        }
    }
}
