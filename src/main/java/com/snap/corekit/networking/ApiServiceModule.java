/*
 * Provider method that builds the ApiServiceFactory. baseInterceptor arrives as Object and is
 * cast, so any other type throws ClassCastException.
 */
package com.snap.corekit.networking;

import com.google.gson.Gson;

import javax.inject.Provider;

public abstract class ApiServiceModule implements Provider {
  public static ApiServiceFactory provideApiServiceFactory(
      final okhttp3.Cache okHttpClient,
      final Gson gson,
      final AuthorizationInterceptor authInterceptor,
      final Object baseInterceptor) {
    return new ApiServiceFactory(
        okHttpClient, gson, authInterceptor, (BaseUrlInterceptor) baseInterceptor);
  }
}
