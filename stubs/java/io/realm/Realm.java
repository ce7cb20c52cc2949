// Stand-in for Realm (the object database): an in-memory store per configuration name, keeping the objects
// the code writes (replacing the one with the same primary key) and answering queries on their fields.
package io.realm;

import android.content.Context;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {
    private static final Map<String, Realm> stores = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;
    private final Map<Class<?>, List<Object>> objects = new HashMap<>();
    private boolean inTransaction;

    public static void init(Context context) {
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) throw new IllegalStateException("Call Realm.init and set a default configuration first");
        return stores.computeIfAbsent(defaultConfiguration.name, k -> new Realm());
    }

    public synchronized <E> RealmQuery<E> where(Class<E> clazz) {
        List<E> all = new ArrayList<>();
        for (Object o : objects.getOrDefault(clazz, new ArrayList<>())) all.add(clazz.cast(o));
        return new RealmQuery<>(all);
    }

    public synchronized void beginTransaction() {
        if (inTransaction) throw new IllegalStateException("The Realm is already in a write transaction");
        inTransaction = true;
    }

    public synchronized void commitTransaction() {
        if (!inTransaction) throw new IllegalStateException("Not in a write transaction");
        inTransaction = false;
    }

    public synchronized void cancelTransaction() {
        if (!inTransaction) throw new IllegalStateException("Not in a write transaction");
        // Writes made since beginTransaction stay in the store, while Realm discards them on
        // cancel.
        inTransaction = false;
    }

    public synchronized void insertOrUpdate(Object object) {
        if (!inTransaction) throw new IllegalStateException("Cannot modify managed objects outside of a write transaction");
        List<Object> list = objects.computeIfAbsent(object.getClass(), k -> new ArrayList<>());
        String key = primaryKey(object.getClass());
        if (key != null) {
            Object id = valueOf(object, key);
            list.removeIf(o -> Objects.equals(valueOf(o, key), id));
        }
        list.add(object);
    }

    public synchronized <E> E copyToRealmOrUpdate(E object) {
        insertOrUpdate(object);
        // Returns the bean passed in, not a managed copy as Realm does, so later edits to it reach
        // the store without a transaction.
        return object;
    }

    /** The field marked with Realm's PrimaryKey annotation, if any. */
    private static String primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                for (Annotation a : f.getAnnotations()) {
                    if (a.annotationType().getSimpleName().equals("PrimaryKey")) return f.getName();
                }
            }
        }
        return null;
    }

    static Object valueOf(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(fieldName);
                f.setAccessible(true);
                return f.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + fieldName + " in " + object.getClass().getName());
    }
}
