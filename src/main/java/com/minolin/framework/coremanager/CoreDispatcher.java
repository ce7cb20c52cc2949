/*
 * Static dispatcher that delivers a named method call by reflection to registered receivers.
 * clientSets and clientMethods map a client class to its receiver set and to a table from method
 * name to Method. eventSets maps a class to subscriber objects, and eventMethods maps each
 * subscriber to its own name-to-Method table. notifyClients runs notifyEvents first and then
 * invokes the cached method on each client. A missing set, table or method ends a call quietly or
 * with a log line. An exception from one receiver is logged, and the loop goes on to the next
 * receiver. This class only reads these maps and never writes them.
 */
package com.minolin.framework.coremanager;

import android.text.TextUtils;

import com.minolin.framework.util.util.log.LogUtil2;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class CoreDispatcher {

    /**
     * getClients casts each value to CopyOnWriteArraySet, so a value of any other Set type makes
     * it throw ClassCastException.
     */
    private static Map clientSets = new HashMap();
    /**
     * Package-visible, keyed by class, with each value a set of subscriber objects.
     */
    static Map eventSets = new HashMap();
    /**
     * One Method per name, so overloaded methods with the same name cannot be told apart here.
     */
    private static Map clientMethods = new HashMap();
    static Map eventMethods = new HashMap(); // key: client

    /**
     * Returns null both for a null class and for a class with no registered clients.
     */
    public static Set getClients(Class clientClz) {
        if (clientClz == null)
            return null;
        // Copy-on-write iteration lets receivers register or leave during a notification without a
        // ConcurrentModificationException.
        return (CopyOnWriteArraySet) CoreDispatcher.clientSets.get(clientClz);
    }

    public static <T> T getCore(Class<T> coreClz) {
        return CoreManager.getCore(coreClz);
    }

    /** The core, under the other names its callers use. */
    public static <T> T requireCore(Class<T> coreClz) {
        return getCore(coreClz);
    }

    public static <T> T getDaggerCore(Class<T> coreClz) {
        return getCore(coreClz);
    }

    /**
     * A null or empty process name skips logger setup, but the banner line is still logged.
     */
    public static void init(String processName) {
        if (!TextUtils.isEmpty(processName)) {
            LogUtil2.LogConfig logConfig = new LogUtil2.LogConfig();
            logConfig.tag = "CoreManager";
            LogUtil2.init(processName, logConfig);
        }
        LogUtil2.info("CoreManager", "--------------------------------CoreManager init--------------------------------");
    }

    /**
     * 通知所有客户端
     * @param clientClz class clients
     * @param method method name
     * @param arguments parameter to be returned
     */
    public static void notifyClients(Class clientClz, String method, Object... arguments) {
        // Event subscribers are called before clients, and this call runs even when the client
        // checks below end early.
        CoreDispatcher.notifyEvents(clientClz, method, arguments);
        if (clientClz == null
                || method == null
                || method.length() == 0) {
            return;
        }
        Set clients = CoreDispatcher.getClients(clientClz);
        if (clients == null) {
            return;
        }
        try {
            // If clientClz has a receiver set but no method table, the inner get runs on null, and
            // the outer catch logs the resulting NullPointerException.
            Method clientMethod = (Method) ((Map) CoreDispatcher.clientMethods.get(clientClz)).get(method);
            if (clientMethod == null) {
                LogUtil2.warn("CoreManager", "cannot find client method " + method + " for args[" + arguments.length + "]: " + Arrays.toString(arguments));
                return;
            }
            if (clientMethod.getParameterTypes() == null) {
                LogUtil2.warn("CoreManager", "cannot find client method  param:" + clientMethod.getParameterTypes() + " for args[" + arguments.length + "]: " + Arrays.toString(arguments));
                return;
            }
            // Only the arity is checked. A method taking (long, String) called with two arguments
            // of other types passes here, and invoke then throws IllegalArgumentException, which
            // is caught for each client.
            if (clientMethod.getParameterTypes().length != arguments.length) {
                LogUtil2.warn("CoreManager", "method " + method + " param number not matched: method(" + clientMethod.getParameterTypes().length + "), args(" + arguments.length + ")");
                return;
            }
            Iterator<?> iterator = clients.iterator();
            while (iterator.hasNext()) {
                Object client = iterator.next();
                try {
                    // The array is spread as the method's parameters, and a throwing client does
                    // not stop the others.
                    clientMethod.invoke(client, arguments);
                } catch (Throwable e) {
                    LogUtil2.error("CoreManager", "Notify clients method invoke error.", e);
                }
            }
        } catch (Throwable e) {
            LogUtil2.error("CoreManager", "Notify clients error.", e);
        }
    }

    /**
     * 通知所有核心事件
     * @param clientClz core
     * @param method core method
     * @param arguments param
     */
    public static void notifyEvents(Class clientClz, String method, Object... arguments) {
        if (clientClz == null
                || method == null
                || method.length() == 0) {
            return;
        }
        // Unlike the client path, an unknown class is only logged at debug level.
        Set clients = (Set) CoreDispatcher.eventSets.get(clientClz);
        if (clients == null) {
            LogUtil2.debug("CoreManager_Event", "core clients is null clientClz:%s", clientClz.getSimpleName());
            return;
        }
        try {
            Iterator<?> iterator = clients.iterator();
            while (iterator.hasNext()) {
                Object client = iterator.next();
                // A subscriber with no method table, or with no method of this name, is skipped
                // without a warning.
                Map tmp = (Map) CoreDispatcher.eventMethods.get(client);
                if (tmp == null)
                    continue;
                Method eventMethod = (Method) tmp.get(method);
                Class[] parameterTypes = eventMethod != null ? eventMethod.getParameterTypes() : null;
                if (eventMethod == null)
                    continue;
                if (parameterTypes == null) {
                    LogUtil2.warn("CoreManager_Event", "Can't find " + client + " has method param null for args[" + arguments.length + "]: " + arguments);
                    continue;
                }
                // An arity mismatch skips only this subscriber, and the rest are still called.
                if (parameterTypes.length != arguments.length) {
                    LogUtil2.warn("CoreManager_Event", "Can't find " + client + " has Method " + method + " param number not matched: method(" + parameterTypes.length + "), args(" + arguments.length + ")");
                    continue;
                }
                try {
                    eventMethod.invoke(client, arguments);
                } catch (Throwable e) {
                    LogUtil2.error("CoreManager_Event", "Notify core events method invoke error class=" + clientClz + ",method=" + method + ",args=" + arguments, e);
                }
            }
        } catch (Throwable e) {
            LogUtil2.error("CoreManager_Event", "Notify core events error class=" + clientClz + ",method=" + method + ",args=" + arguments, e);
        }
    }
}
