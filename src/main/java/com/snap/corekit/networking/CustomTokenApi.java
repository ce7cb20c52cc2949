/*
 * Retrofit interface that POSTs a CustomTokenRequest to the base URL path itself and returns the
 * body as a String.
 */
package com.snap.corekit.networking;

import com.snap.corekit.models.CustomTokenRequest;

import retrofit2.Call;

public interface CustomTokenApi {
  @retrofit2.http.POST(".")
  Call<String> fetchCustomToken(@retrofit2.http.Body CustomTokenRequest customTokenRequest);
}
