// Stand-in for the NIM SDK's login-state observers.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.LocalIM;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

public class AuthServiceObserver {
    private static final String ONLINE = "auth/online";

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        LocalIM.observe(ONLINE, observer, register);
    }

    static void setStatus(StatusCode status) {
        LocalIM.status = status;
        LocalIM.emit(ONLINE, status);
    }
}
