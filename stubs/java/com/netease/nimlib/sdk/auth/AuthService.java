// Stand-in for the NIM SDK's login service: the in-memory IM logs in the account given and reports
// each change of state to the observers of AuthServiceObserver; kick plays the cloud logging this device out.
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.Done;
import com.netease.nimlib.LocalIM;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;

public class AuthService {
    private static int kickedClientType;

    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount())) {
            return Done.failed(ResponseCode.RES_FORBIDDEN);
        }
        LocalIM.account = info.getAccount();
        AuthServiceObserver.setStatus(StatusCode.LOGINING);
        AuthServiceObserver.setStatus(StatusCode.LOGINED);
        AuthServiceObserver.synced();
        return Done.ok(info);
    }

    public void logout() {
        LocalIM.account = null;
        AuthServiceObserver.setStatus(StatusCode.UNLOGIN);
    }

    /** The IM cloud logs this device out: the same account logged in on another device, of this client type. */
    public static void kick(int clientType) {
        kickedClientType = clientType;
        LocalIM.account = null;
        AuthServiceObserver.setStatus(StatusCode.KICKOUT);
    }

    /** Client type of the device that kicked this one out (kick's). */
    public int getKickedClientType() {
        return kickedClientType;
    }
}
