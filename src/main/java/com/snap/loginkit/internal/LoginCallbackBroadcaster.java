/*
 * Fans one token result out to the login kit's single stored login callback, if it still holds
 * one, and then to each listener returned by copyLoginListeners.
 */
package com.snap.loginkit.internal;

import com.snap.loginkit.AccessTokenCallback;
import com.snap.loginkit.CancellableLoginCallback;
import com.snap.loginkit.exceptions.AccessTokenException;
import com.snap.loginkit.exceptions.LoginException;

class LoginCallbackBroadcaster implements AccessTokenCallback {
  final LoginKitManager loginKit;

  LoginCallbackBroadcaster(LoginKitManager loginKit) {
    this.loginKit = loginKit;
  }

  @Override
  public final void onSuccess(final String accessToken) {
    // A null reference and an emptied reference both skip the direct callback.
    if (loginKit.loginCallbackRef != null && loginKit.loginCallbackRef.get() != null) {
      loginKit.loginCallbackRef.get().onSuccess(accessToken);
    }

    for (final CancellableLoginCallback cb : loginKit.copyLoginListeners()) {
      cb.onSuccess(accessToken);
    }
  }

  @Override
  public final void onFailure(final AccessTokenException ignored) {
    // The AccessTokenException is discarded. Every receiver gets the same UNKNOWN_ERROR
    // LoginException instance, whatever the refresh failure was.
    final LoginException finalException = new LoginException(
            LoginException.Status.UNKNOWN_ERROR);
    if (loginKit.loginCallbackRef != null && loginKit.loginCallbackRef.get() != null) {
      loginKit.loginCallbackRef.get().onFailure(finalException);
    }

    for (final CancellableLoginCallback cb : loginKit.copyLoginListeners()) {
      cb.onFailure(finalException);
    }
  }
}
