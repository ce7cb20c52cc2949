/*
 * OAuth listener that relays one OAuth outcome to a custom-token callback. Each handler first
 * removes itself from the OAuthController, so later OAuth events do not reach it. It then calls
 * loginCallback, which must already be set or a NullPointerException follows.
 */
package com.snap.loginkit.internal;

import com.snap.corekit.controller.OAuthController;
import com.snap.corekit.controller.OAuthFailureReason;
import com.snap.corekit.networking.CustomTokenClient;
import com.snap.loginkit.FirebaseCustomTokenCallback;
import com.snap.loginkit.exceptions.FirebaseCustomTokenException;

public final class CustomTokenListener
    implements OAuthController.OAuthListener {
  private final CustomTokenClient customTokenClient;
  private final OAuthController oAuthController;

  private FirebaseCustomTokenCallback loginCallback;

  public CustomTokenListener(final CustomTokenClient customTokenClient,
                             final OAuthController oAuthController) {
    this.customTokenClient = customTokenClient;
    this.oAuthController = oAuthController;
  }

  @Override
  public void onSuccess(String accessToken) {
    oAuthController.removeOAuthListener(this);
    loginCallback.onSuccess(accessToken);
  }

  @Override
  public void onFailure(final OAuthFailureReason reason) {
    oAuthController.removeOAuthListener(this);
    // Reasons other than the two mapped below report UNKNOWN_ERROR.
    // FIREBASE_CUSTOM_TOKEN_FETCH_FAILURE falls through into default, which only breaks, so the
    // status set for it stands.
    FirebaseCustomTokenException.Status failureReason =
        FirebaseCustomTokenException.Status.UNKNOWN_ERROR;
    switch (reason) {
      case INVALID_OAUTH_RESPONSE:
        failureReason = FirebaseCustomTokenException.Status.AUTHORIZATION_FAILURE;
        break;
      case FIREBASE_CUSTOM_TOKEN_FETCH_FAILURE:
        failureReason = FirebaseCustomTokenException.Status.CUSTOM_TOKEN_FETCH_FAILURE;
      default:
        break;
    }
    // When the reason carries a description, it travels on the status's extras field.
    if (reason.errorDescription != null) {
      failureReason.extras = reason.errorDescription;
    }
    loginCallback.onFailure(new FirebaseCustomTokenException(failureReason));
  }
}
