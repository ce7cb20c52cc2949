// Stand-in for the sign-in kit (com.belrorix; the sign-in service is not rebuilt): why an authorization failed.
package com.belrorix.corekit.controller;

public enum OAuthFailureReason {
    INVALID_OAUTH_RESPONSE, FIREBASE_CUSTOM_TOKEN_FETCH_FAILURE;

    public String errorDescription;
}
