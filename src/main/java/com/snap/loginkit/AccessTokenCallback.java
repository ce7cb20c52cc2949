package com.snap.loginkit;

import com.snap.loginkit.exceptions.AccessTokenException;

/**
 * Callback to receive the status of when a user's access token was refreshed.
 *
 */
public interface AccessTokenCallback {
  /**
   * This is called when the access token has successfully been refreshed.
   *
   * @param accessToken The refreshed access token.
   */
  void onSuccess(String accessToken);

  /**
   * This is called when the user token refresh has failed.
   *
   * @param exception The exception that informs the user of the failure reason.
   */
  void onFailure(AccessTokenException exception);
}
