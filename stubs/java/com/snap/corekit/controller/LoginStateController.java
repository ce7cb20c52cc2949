// Stand-in for the sign-in kit (com.snap; the sign-in service is not rebuilt): the login state controller: tells its listeners that a login started, succeeded, failed or was cancelled.
package com.snap.corekit.controller;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LoginStateController {
    /** Told when a login starts (h) and when it is cancelled (b). */
    public interface OnLoginStartListener {
        void h();

        void b();
    }

    /** Told when a login succeeds (f) and when it fails (g). */
    public interface OnLoginStateChangedListener {
        void f();

        void g();
    }

    private final List<OnLoginStartListener> startListeners = new CopyOnWriteArrayList<>();
    private final List<OnLoginStateChangedListener> stateListeners = new CopyOnWriteArrayList<>();

    public void a(OnLoginStartListener listener) {
        if (!startListeners.contains(listener)) startListeners.add(listener);
    }

    public void c(OnLoginStateChangedListener listener) {
        if (!stateListeners.contains(listener)) stateListeners.add(listener);
    }

    public void notifyStart() {
        for (OnLoginStartListener l : startListeners) l.h();
    }

    public void notifyFailure() {
        for (OnLoginStateChangedListener l : stateListeners) l.g();
    }
}
