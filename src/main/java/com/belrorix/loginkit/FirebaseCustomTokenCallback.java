package com.belrorix.loginkit;

import com.belrorix.loginkit.exceptions.FirebaseCustomTokenException;

/**
 * Receives the custom token, or an exception carrying the failure status.
 */
public interface FirebaseCustomTokenCallback {
  void onSuccess(String firebaseCustomToken);
  void onFailure(FirebaseCustomTokenException exception);
}
