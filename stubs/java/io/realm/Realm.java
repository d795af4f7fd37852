// Stand-in for Realm (io.realm is served only with native libraries for Android devices, which
// cannot load on the JVM). It keeps the objects in this process, per class and keyed by the field
// marked @PrimaryKey; writes are taken only inside a transaction, as the library asks. A closed
// instance and a deleted object can no longer be used.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    /**
     * Objects live only in this process and are shared by every instance; nothing is written to a
     * file as Realm does.
     */
    private static final Map<Class<?>, LinkedHashMap<Object, RealmObject>> STORE = new HashMap<>();
    private static boolean initialized;
    private boolean inTransaction;
    private boolean closed;

    private Realm() {
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        initialized = true;
    }

    public static synchronized Realm getDefaultInstance() {
        if (!initialized) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        // Gives a new instance on each call, unlike Realm, which hands out a cached,
        // reference-counted instance per thread.
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        List<E> all = new ArrayList<>();
        synchronized (STORE) {
            for (RealmObject object : STORE.getOrDefault(clazz, new LinkedHashMap<>()).values()) {
                all.add(clazz.cast(object));
            }
        }
        // The query works on a snapshot taken here, so later writes do not show in its results,
        // unlike Realm's live results.
        return new RealmQuery<>(this, all);
    }

    public void beginTransaction() {
        checkOpen();
        // Unlike Realm, this stub does not refuse a second beginTransaction and makes no thread
        // check.
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
    }

    /** Stores a copy of the object under its primary key, replacing the one stored there. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (object.deleted) {
            throw new IllegalArgumentException("Only valid managed objects can be copied.");
        }
        Field key = primaryKey(object.getClass());
        try {
            Constructor<? extends RealmObject> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            for (Field field : object.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                field.set(copy, field.get(object));
            }
            synchronized (STORE) {
                STORE.computeIfAbsent(object.getClass(), c -> new LinkedHashMap<>()).put(valueOf(copy, key), copy);
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    void delete(List<? extends RealmObject> objects) {
        checkInTransaction();
        synchronized (STORE) {
            for (RealmObject object : objects) {
                LinkedHashMap<Object, RealmObject> stored = STORE.get(object.getClass());
                if (stored != null && stored.values().remove(object)) {
                    object.deleted = true;
                }
            }
        }
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
    }

    static Field field(Class<?> clazz, String name) {
        try {
            return clazz.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in " + clazz.getSimpleName());
        }
    }

    static Object valueOf(Object object, Field field) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
