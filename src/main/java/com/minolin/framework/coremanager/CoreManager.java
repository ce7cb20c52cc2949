/*
 * Registry of lazily created core singletons plus the client methods they notify. addCore maps a
 * core interface to an implementation class, and getCore builds that class once through its
 * no-argument constructor and caches the instance. addClient scans a client's class chain for
 * CoreClientBinding methods. It adds the client to the inherited eventSets under each binding's
 * class and stores its methods by name in eventMethods; removeClient drops it from both. Every
 * method is static synchronized, so all of them lock on CoreManager.class.
 */
package com.minolin.framework.coremanager;

import com.minolin.framework.util.util.log.LogUtil2;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The core registry: each core interface is bound to its implementation class, created on the
 * first getCore and kept. Clients register the methods they mark with {@link CoreClientBinding},
 * and CoreDispatcher.notifyClients calls them by name.
 */
public class CoreManager extends CoreDispatcher {
    private static final Map<Class<?>, Class<?>> coreClasses = new HashMap<>();
    private static final Map<Class<?>, Object> cores = new HashMap<>();

    public static synchronized void addCore(Class<?> coreClz, Class<?> implClz) {
        coreClasses.put(coreClz, implClz);
    }

    public static synchronized boolean hasCore(Class<?> coreClz) {
        return coreClasses.containsKey(coreClz);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getCore(Class<T> coreClz) {
        Object core = cores.get(coreClz);
        // The cache is checked first, so a later addCore for the same interface does not replace
        // an instance already built.
        if (core == null) {
            Class<?> implClz = coreClasses.get(coreClz);
            if (implClz == null) {
                LogUtil2.error("CoreManager", "no core registered for " + coreClz);
                return null;
            }
            try {
                core = implClz.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                // A failed constructor caches nothing, so the next getCore tries again.
                throw new IllegalStateException("cannot create core " + implClz, e);
            }
            cores.put(coreClz, core);
        }
        return (T) core;
    }

    /** Registers every method of the client marked with CoreClientBinding. */
    @SuppressWarnings("unchecked")
    public static synchronized void addClient(Object client) {
        if (client == null) {
            return;
        }
        // Walking up to Object registers annotated methods inherited from superclasses;
        // getDeclaredMethods includes private ones, hence setAccessible.
        for (Class<?> c = client.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                CoreClientBinding binding = method.getAnnotation(CoreClientBinding.class);
                if (binding == null) {
                    continue;
                }
                method.setAccessible(true);
                Set<Object> clients = (Set<Object>) eventSets.get(binding.coreClientClass());
                if (clients == null) {
                    clients = new CopyOnWriteArraySet<>();
                    eventSets.put(binding.coreClientClass(), clients);
                }
                clients.add(client);
                Map<String, Method> methods = (Map<String, Method>) eventMethods.get(client);
                if (methods == null) {
                    methods = new HashMap<>();
                    eventMethods.put(client, methods);
                }
                // putIfAbsent keeps the first method per name: the subclass is scanned before its
                // parents, so an override wins, and overloads share one entry. Registering the
                // same client twice changes nothing.
                methods.putIfAbsent(method.getName(), method);
            }
        }
    }

    public static synchronized void removeClient(Object client) {
        for (Object clients : eventSets.values()) {
            ((Set<?>) clients).remove(client);
        }
        // Emptied sets stay in eventSets.
        eventMethods.remove(client);
    }
}
