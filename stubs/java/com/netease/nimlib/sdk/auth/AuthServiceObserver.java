// Stand-in for the NIM SDK's login-state observers.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.LocalIM;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

public class AuthServiceObserver {
    private static final String ONLINE = "auth/online";
    private static final String SYNC = "auth/sync";

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        LocalIM.observe(ONLINE, observer, register);
    }

    public void observeLoginSyncDataStatus(Observer<LoginSyncStatus> observer, boolean register) {
        LocalIM.observe(SYNC, observer, register);
    }

    /** After a login the in-memory IM has nothing to fetch: its sync begins and completes at once. */
    static void synced() {
        LocalIM.emit(SYNC, LoginSyncStatus.BEGIN_SYNC);
        LocalIM.emit(SYNC, LoginSyncStatus.SYNC_COMPLETED);
    }

    static void setStatus(StatusCode status) {
        LocalIM.status = status;
        LocalIM.emit(ONLINE, status);
    }
}
