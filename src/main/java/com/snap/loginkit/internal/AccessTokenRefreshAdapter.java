/*
 * Bridges core-kit refresh results to the public AccessTokenCallback. Tokens pass straight
 * through, and each RefreshAccessTokenResultError becomes an AccessTokenException with the
 * matching status.
 */
package com.snap.loginkit.internal;

import com.snap.corekit.networking.AccessTokenRefreshCallback;
import com.snap.corekit.networking.RefreshAccessTokenResultError;
import com.snap.loginkit.AccessTokenCallback;
import com.snap.loginkit.exceptions.AccessTokenException;

class AccessTokenRefreshAdapter implements AccessTokenRefreshCallback {
  /**
   * The caller's callback, which receives every forwarded result.
   */
  final AccessTokenCallback loginCallback;

  AccessTokenRefreshAdapter(LoginKitManager loginKit,
                            AccessTokenCallback loginCallback) {
    this.loginCallback = loginCallback;
  }

  @Override
  public final void onSuccess(final String accessToken) {
    loginCallback.onSuccess(accessToken);
  }

  @Override
  public final void onFailure(final RefreshAccessTokenResultError error) {
    // Starts as UNKNOWN_ERROR, so any error value without its own case below still yields an
    // exception.
    AccessTokenException.Status failureReason = AccessTokenException.Status.UNKNOWN_ERROR;
    switch (error) {
      case NETWORK_ERROR:
        failureReason = AccessTokenException.Status.NETWORK_ERROR;
        break;
      case REVOKED_SESSION:
        failureReason = AccessTokenException.Status.REVOKED_SESSION;
        break;
      case NO_REFRESH_TOKEN:
        failureReason = AccessTokenException.Status.NO_REFRESH_TOKEN;
        break;
      case BUSY:
        failureReason = AccessTokenException.Status.BUSY;
        break;
      default:
        break;
    }
    loginCallback.onFailure(new AccessTokenException(failureReason));
  }
}
