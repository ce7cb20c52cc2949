// Stand-in for the sign-in kit (com.snap; the sign-in service is not rebuilt): the result of a token refresh.
package com.snap.corekit.networking;

public interface AccessTokenRefreshCallback {
    void onSuccess(String accessToken);

    void onFailure(RefreshAccessTokenResultError error);
}
