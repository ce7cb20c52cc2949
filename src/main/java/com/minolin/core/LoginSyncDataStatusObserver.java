package com.minolin.core;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

/**
 * Follows the IM's data sync after each login, so the app knows whether the IM's local data is complete.
 */
public class LoginSyncDataStatusObserver {

    private static final LoginSyncDataStatusObserver INSTANCE = new LoginSyncDataStatusObserver();

    private LoginSyncStatus syncStatus = LoginSyncStatus.NO_BEGIN;

    private final Observer<LoginSyncStatus> loginSyncStatusObserver = status -> syncStatus = status;

    public static LoginSyncDataStatusObserver getInstance() {
        return INSTANCE;
    }

    public void registerLoginSyncDataStatus(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeLoginSyncDataStatus(loginSyncStatusObserver, register);
    }
}
