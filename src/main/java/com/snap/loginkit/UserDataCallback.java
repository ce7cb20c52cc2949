package com.snap.loginkit;

import app.profile.MeApiResponse;

import com.snap.loginkit.exceptions.UserDataException;

/**
 * Callback to receive the result of a user data request.
 *
 */
public interface UserDataCallback {
  /**
   * This is called when the user data has been successfully fetched.
   *
   * @param userProfile The user profile from the Canvas API.
   */
  void onSuccess(MeApiResponse userProfile);

  /**
   * This is called when fetching the user data has failed.
   *
   * @param exception The exception that informs the caller of the failure reason.
   */
  void onFailure(UserDataException exception);
}
