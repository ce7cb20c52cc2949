// Stand-in for the sign-in kit (com.snap; the sign-in service is not rebuilt): told when the session is cleared.
package com.snap.corekit.controller;

public interface SessionController {
    void onSessionCleared();
}
