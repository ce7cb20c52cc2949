package com.snap.loginkit;

/**
 * Provides access to Snapchat's cross platform Login feature.
 *
 */
public interface LoginKit {
  /**
   * Determines if the user is already logged in.
   *
   * @return A boolean flag indicating whether the user is already logged in.
   */
  boolean isLoggedIn();

  /**
   * Starts the login flow.
   *
   * @param loginCallback listener will be called when action completes.
   */
  void login(LoginCallback loginCallback);

  /**
   * Same as login, except the callback can also receive onCancel when the user cancels.
   */
  void loginWithCancellation(CancellableLoginCallback loginCallback);

  /**
   * Fetches the user profile from the Canvas API.
   *
   * @param query input query used to fetch user profile data.
   * @param callback The callback called with the user data request result.
   */
  void fetchUserData(UserDataQuery query, UserDataCallback callback);
}
