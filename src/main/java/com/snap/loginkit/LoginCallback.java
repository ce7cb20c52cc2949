package com.snap.loginkit;

import com.snap.loginkit.exceptions.LoginException;

/**
 * Callback to receive the result of a login attempt.
 *
 */
public interface LoginCallback {
  /**
   * This is called when the user has successfully logged in.
   *
   * @param accessToken The access token (OAuth token).
   */
  void onSuccess(String accessToken);

  /**
   * This is called when the login has failed.
   *
   * @param exception The exception that describes the failure.
   */
  void onFailure(LoginException exception);

  /**
   * This is called when the authentication part is initiated.
   */
  void onStart();
}
