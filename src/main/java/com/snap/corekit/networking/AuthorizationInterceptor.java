/*
 * Puts a bearer token on outgoing requests and reacts to token errors in responses.
 * buildAuthorizedRequest has SessionStorage prepare the token before reading it. intercept lets
 * the superclass run the call, then on a 401 whose JSON error is invalid_token or force_logout it
 * clears the stored token and tells the SessionController. The response is always returned
 * unchanged.
 */
package com.snap.corekit.networking;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.snap.corekit.SessionStorage;
import com.snap.corekit.controller.SessionController;
import com.snap.corekit.internal.OrdinalMapper;
import com.snap.corekit.models.TokenErrorResponse;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class AuthorizationInterceptor extends BaseUrlInterceptor {
  private final SessionStorage sessionStorage;
  private final SessionController sessionController;
  private final Gson gson;

  AuthorizationInterceptor(
      final SessionStorage sessionStorage,
      final SessionController sessionController,
      final String baseUrl,
      final Gson gson) {
    super(baseUrl);
    this.sessionStorage = sessionStorage;
    this.sessionController = sessionController;
    this.gson = gson;
  }

  @Override
  public final Response intercept(final Interceptor.Chain chain) throws java.io.IOException {
    final Response response = super.intercept(chain);

    if (response != null && response.body() != null && response.code() == 401) {
      // peekBody copies the body without consuming it, so whoever receives the returned 401
      // response can still read it.
      final ResponseBody body = response.peekBody(Long.MAX_VALUE);
      TokenErrorResponse errorResponse;
      try {
        errorResponse = gson.fromJson(body.string(), TokenErrorResponse.class);
      } catch (JsonParseException e) {
        // A body that is not valid JSON counts as unrecognised and leaves the session untouched.
        errorResponse = null;
      }

      if (errorResponse != null
          && !TextUtils.isEmpty(errorResponse.getError())
          && TextUtils.equals(errorResponse.getError().toLowerCase(), "invalid_token")) {
        final int sessionState = sessionStorage.getTokenState();
        // Labels come from ErrorTypeSwitchMap. Only token states mapped to 2 or 3, the entries at
        // OrdinalMapper.ordinal(1) and ordinal(2), clear the session. Unmapped states read 0 and
        // fall to default.
        switch (ErrorTypeSwitchMap.ordinalMap[OrdinalMapper.ordinal(sessionState)]) {
          case 2:
          case 3:
            sessionStorage.clearToken();
            sessionController.onSessionCleared();
            break;
          default:
            break;
        }
      } else if (errorResponse != null
          && !TextUtils.isEmpty(errorResponse.getError())
          && TextUtils.equals(errorResponse.getError().toLowerCase(), "force_logout")) {
        // Unlike invalid_token, force_logout clears the session whatever the stored token state
        // is.
        sessionStorage.clearToken();
        sessionController.onSessionCleared();
      }
    }

    return response;
  }

  @Override
  protected final Request.Builder buildAuthorizedRequest(Interceptor.Chain chain) {
    sessionStorage.prepareAccessToken();

    Headers headers =
        createHeadersBuilder()
            .add("authorization", "Bearer " + sessionStorage.getAccessToken())
            .build();

    Headers headers2 = createHeadersBuilder().build();

    Request.Builder builder = chain.request().newBuilder().headers(headers2);
    // Request.Builder.headers replaces the whole header set. The request therefore carries only
    // the builder's headers plus authorization, not the original request's headers.
    builder.headers(headers);

    return builder;
  }
}
