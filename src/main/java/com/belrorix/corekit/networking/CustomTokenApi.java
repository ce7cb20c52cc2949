package com.belrorix.corekit.networking;

import com.belrorix.corekit.models.CustomTokenRequest;

import retrofit2.Call;

/**
 * Returns a Retrofit Call whose response body is read as a String.
 */
public interface CustomTokenApi {
  @xb.o_2(".")
  Call<String> fetchCustomToken(@xb.a_2 CustomTokenRequest customTokenRequest);
}
