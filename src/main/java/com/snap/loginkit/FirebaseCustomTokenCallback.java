/*
 * Receives either the fetched custom token or an exception explaining why fetching it failed.
 */
package com.snap.loginkit;

import com.snap.loginkit.exceptions.FirebaseCustomTokenException;

public interface FirebaseCustomTokenCallback {
  void onSuccess(String firebaseCustomToken);
  void onFailure(FirebaseCustomTokenException exception);
}
