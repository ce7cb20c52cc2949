// Stand-in for the sign-in kit (com.belrorix; the sign-in service is not rebuilt): told when the session is cleared.
package com.belrorix.corekit.controller;

public interface SessionController {
    void onSessionCleared();
}
