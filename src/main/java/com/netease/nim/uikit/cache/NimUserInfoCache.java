// UIKit fork (written from its callers): the user cards of the IM (UserService), fetched when not yet known.
package com.netease.nim.uikit.cache;

import com.netease.nim.uikit.uinfo.UserInfoObservable;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Collections;
import java.util.List;

/**
 * A stateless singleton: nothing is stored here, and every call goes to the IM's UserService.
 */
public class NimUserInfoCache {
    private static final NimUserInfoCache INSTANCE = new NimUserInfoCache();

    public static NimUserInfoCache getInstance() {
        return INSTANCE;
    }

    public NimUserInfo getUserInfo(String account) {
        // This is a local lookup only, with no network request.
        return NIMClient.getService(UserService.class).getUserInfo(account);
    }

    public void getUserInfoFromRemote(String account, RequestCallback<NimUserInfo> callback) {
        // The account is wrapped in a one-item list, and the list result is turned back into a
        // single-user callback.
        NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(account))
                .setCallback(new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> infos) {
                        // An empty answer is reported as RES_ENONEXIST through onFailed, so
                        // callers never get a success carrying no user.
                        if (infos.isEmpty()) {
                            if (callback != null) callback.onFailed(ResponseCode.RES_ENONEXIST);
                            return;
                        }
                        // Observers hear of the change before the caller's callback runs, and only
                        // on success.
                        UserInfoObservable.notifyUserInfoChanged(Collections.singletonList(account));
                        if (callback != null) callback.onSuccess(infos.get(0));
                    }

                    @Override
                    public void onFailed(int code) {
                        // Failures and exceptions go straight through without telling observers,
                        // and a null callback simply drops them.
                        if (callback != null) callback.onFailed(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (callback != null) callback.onException(exception);
                    }
                });
    }
}
