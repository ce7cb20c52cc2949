// Stand-in for the sign-in kit (com.snap; the sign-in service is not rebuilt): why a token refresh failed.
package com.snap.corekit.networking;

public enum RefreshAccessTokenResultError {
    NETWORK_ERROR, REVOKED_SESSION, NO_REFRESH_TOKEN, BUSY
}
