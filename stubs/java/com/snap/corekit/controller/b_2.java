// Stand-in for the sign-in kit (com.snap; the sign-in service is not rebuilt): the login state controller: tells its listeners that a login started, succeeded, failed or was cancelled.
package com.snap.corekit.controller;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class b_2 {
    /** Told when a login starts (h) and when it is cancelled (b). */
    public interface a_2 {
        void h();

        void b();
    }

    /** Told when a login succeeds (f) and when it fails (g). */
    public interface b_3 {
        void f();

        void g();
    }

    private final List<a_2> startListeners = new CopyOnWriteArrayList<>();
    private final List<b_3> stateListeners = new CopyOnWriteArrayList<>();

    public void a(a_2 listener) {
        if (!startListeners.contains(listener)) startListeners.add(listener);
    }

    public void c(b_3 listener) {
        if (!stateListeners.contains(listener)) stateListeners.add(listener);
    }

    public void notifyStart() {
        for (a_2 l : startListeners) l.h();
    }

    public void notifyFailure() {
        for (b_3 l : stateListeners) l.g();
    }
}
