/*
 * Provider method that wraps the given base URL in a new BaseUrlInterceptor.
 */
package com.snap.corekit.networking;

import javax.inject.Provider;

public abstract class BaseInterceptorModule implements Provider {
  public static BaseUrlInterceptor provideBaseInterceptor(String openApiBaseUrl) {
    return new BaseUrlInterceptor(openApiBaseUrl);
  }
}
