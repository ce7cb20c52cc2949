/*
 * Provider method that builds the AuthorizationInterceptor from session storage, the session
 * controller, a base URL for its superclass, and the Gson used to read 401 bodies.
 */
package com.snap.corekit.networking;

import com.google.gson.Gson;
import com.snap.corekit.SessionStorage;
import com.snap.corekit.controller.SessionController;

import javax.inject.Provider;

public abstract class AuthInterceptorModule implements Provider {
  public static AuthorizationInterceptor provideAuthInterceptor(
      final SessionStorage sessionStorage,
      final SessionController sessionController,
      final String baseUrl,
      final Gson gson) {
    return new AuthorizationInterceptor(sessionStorage, sessionController, baseUrl, gson);
  }
}
