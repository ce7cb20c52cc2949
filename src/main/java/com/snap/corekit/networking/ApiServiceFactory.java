/*
 * Builds Retrofit service proxies over OkHttp for a base URL and a service interface. Most public
 * methods pick a request interceptor and a Gson or Wire converter and hand them to buildService,
 * which adds the shared cache and, for two specific hosts, a certificate pinner.
 * createServiceWithConverter instead builds a bare client with neither cache nor interceptor.
 * Every call builds a new OkHttpClient and Retrofit instance, so callers should keep the returned
 * proxy rather than request it per call.
 */
package com.snap.corekit.networking;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.wire.WireConverterFactory;

public class ApiServiceFactory {
  /**
   * HTTP response cache set on every client that buildService builds.
   */
  private final okhttp3.Cache okHttpClient;
  private final Gson gson;
  private final AuthorizationInterceptor authInterceptor;
  private final BaseUrlInterceptor baseInterceptor;

  ApiServiceFactory(final okhttp3.Cache okHttpClient, final Gson gson,
                    final AuthorizationInterceptor authInterceptor,
                    final BaseUrlInterceptor baseInterceptor) {
    this.okHttpClient = okHttpClient;
    this.gson = gson;
    this.authInterceptor = authInterceptor;
    this.baseInterceptor = baseInterceptor;
  }

  /**
   * The proxy comes back as Object, and callers cast it to the interface passed as apiService.
   * Retrofit rejects a malformed baseUrl when it builds.
   */
  private Object buildService(final BaseUrlInterceptor interceptor, final String baseUrl,
                              final Class apiService, final Converter.Factory converter) {
    final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
        .cache(okHttpClient)
        .addInterceptor(interceptor);

    // extra client setup only for Snap's own API hosts
    if (baseUrl.startsWith("https://api.snapkit.com")
        || baseUrl.startsWith("https://us-central1-gcp.api.snapchat.com")) {
      clientBuilder.certificatePinner(PhotoSelector.create());
    }

    return new Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(clientBuilder.build())
        .addConverterFactory(converter)
        .build()
        .create(apiService);
  }

  /**
   * Creates a service that uses a {@link AuthorizationInterceptor} as well as GSON's converter.
   */
  public Object createGsonService(final String baseUrl, final Class apiService) {
    return buildService(authInterceptor, baseUrl, apiService, GsonConverterFactory.create(gson));
  }

  /**
   * Fixed host, with the authorization interceptor and the Gson converter applied through
   * createGsonService.
   */
  public Object createCanvasService(final Class apiService) {
    return createGsonService("https://us-central1-gcp.api.snapchat.com", apiService);
  }

  /**
   * Creates a service that uses a {@link AuthorizationInterceptor} as well as Wire's converter.
   */
  public Object createWireService(final String baseUrl, final Class apiService) {
    return buildService(authInterceptor, baseUrl, apiService, WireConverterFactory.create());
  }

  public Object createAuthenticatedGsonService(final String baseUrl, final Class apiService) {
    return buildService(baseInterceptor, baseUrl, apiService, GsonConverterFactory.create(gson));
  }

  public Object createAuthenticatedWireService(final String baseUrl, final Class apiService) {
    return buildService(baseInterceptor, baseUrl, apiService, WireConverterFactory.create());
  }

  /**
   * Lenient Gson accepts loosely formed JSON such as unquoted names. The bare client means no
   * interceptor header and no cache apply.
   */
  public Object createPlainGsonService(final String baseUrl, final Class apiService) {
    return createServiceWithConverter(
        baseUrl, apiService, GsonConverterFactory.create(new GsonBuilder().setLenient().create()));
  }

  public Object createServiceWithConverter(
      final String baseUrl, final Class apiService, final Converter.Factory converter) {
    final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

    return new Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(clientBuilder.build())
        .addConverterFactory(converter)
        .build()
        .create(apiService);
  }
}
