// Stand-in for the sign-in kit (com.snap; the sign-in service is not rebuilt): why an authorization failed.
package com.snap.corekit.controller;

public enum OAuthFailureReason {
    INVALID_OAUTH_RESPONSE, FIREBASE_CUSTOM_TOKEN_FETCH_FAILURE;

    public String errorDescription;
}
