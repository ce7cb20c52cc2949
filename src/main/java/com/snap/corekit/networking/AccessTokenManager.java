/*
 * Contract for the access token holder: login state, reading and refreshing the token, clearing
 * the session, and starting a token grant with or without feature options.
 */
package com.snap.corekit.networking;

import com.snap.corekit.models.SnapKitFeatureOptions;

public interface AccessTokenManager {
  boolean isLoggedIn();

  String getAccessToken();

  void refreshAccessToken(AccessTokenRefreshCallback loginCallback);

  void clearSession();

  void setFeatureOptions(SnapKitFeatureOptions options);
  void startTokenGrant();
  void startTokenGrantWithOptions(SnapKitFeatureOptions options);
}
