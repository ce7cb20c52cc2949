// Stand-in for the sign-in kit (com.snap; the sign-in service is not rebuilt): the authorization result's listeners. No authorization runs here, so none is ever added or told.
package com.snap.corekit.controller;

public class OAuthController {
    public interface OAuthListener {
        void onSuccess(String accessToken);

        void onFailure(OAuthFailureReason reason);
    }

    public void removeOAuthListener(OAuthListener listener) {
    }
}
