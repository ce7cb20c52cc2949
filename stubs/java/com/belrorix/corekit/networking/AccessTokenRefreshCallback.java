// Stand-in for the sign-in kit (com.belrorix; the sign-in service is not rebuilt): the result of a token refresh.
package com.belrorix.corekit.networking;

public interface AccessTokenRefreshCallback {
    void onSuccess(String accessToken);

    void onFailure(RefreshAccessTokenResultError error);
}
