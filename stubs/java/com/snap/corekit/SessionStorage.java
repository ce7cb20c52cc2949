// Stand-in for the sign-in kit (com.snap; the sign-in service is not rebuilt): the stored session. No sign-in service answers here, so it never holds a token.
package com.snap.corekit;

public class SessionStorage {
    private String accessToken;
    private int tokenState;

    public int getTokenState() {
        return tokenState;
    }

    public void prepareAccessToken() {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void clearToken() {
        accessToken = null;
        tokenState = 0;
    }
}
