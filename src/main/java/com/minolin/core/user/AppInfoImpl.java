/*
 * Implements the chat-check core by sending permission queries with the logged-in user's uid and
 * ticket, and by turning each ServiceResult into a success or error callback through one shared
 * adapter. checkBanned is the only method that keeps state: it replaces bannedMap with the
 * server's data when the reply code is 200. getBannedMap returns whatever was stored last, which
 * is an empty object before the first successful fetch. The sensitive-word list is not fetched
 * here but read from VersionsCore.
 */
package com.minolin.core.user;

import com.minolin.core.UriProvider;
import com.minolin.core.auth.IAuthCore;
import com.minolin.framework.coremanager.AbstractCoreManager;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.coremanager.IChatCheckCore;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.im.ChatPermissionCallBack;
import com.minolin.framework.im.CheckUserOperationCallBack;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.Map;

import params.RequestParams;

/**
 * Asks the server whether the user may chat or act on another user, and keeps what the user is
 * banned from (bannedMap: "0" chat, "3" pictures...).
 */
public class AppInfoImpl extends AbstractCoreManager implements IChatCheckCore {

    /**
     * Starts as a new object, so getBannedMap has something to return before checkBanned succeeds.
     * It is replaced as a whole, never merged key by key.
     */
    private SafeJsonObject bannedMap = new SafeJsonObject();

    private static Map<String, String> userParams() {
        // The uid and ticket are read from IAuthCore on every call, so a request made after a new
        // login carries the new account.
        Map<String, String> params = RequestParams.create();
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        return params;
    }

    /** Calls onSuccess when the server answers 200, onError with its message otherwise. */
    private static RxNetClient.ResponseCallback<ServiceResult> permission(ChatPermissionCallBack callBack) {
        // Both a refused answer and a transport failure go to onError, so callers can tell them
        // apart only by the message text.
        return new RxNetClient.ResponseCallback<ServiceResult>() {
            @Override
            public void onResponse(ServiceResult response) {
                if (response.isSuccess()) {
                    callBack.onSuccess();
                } else {
                    callBack.onError(response.getMessage());
                }
            }

            @Override
            public void onError(Exception e) {
                callBack.onError(e.getMessage());
            }
        };
    }

    @Override
    public void checkUserOperation(long desUid, String operation, CheckUserOperationCallBack callBack) {
        Map<String, String> params = userParams();
        params.put("desUid", String.valueOf(desUid));
        params.put("operation", operation);
        // The operation check takes a different callback type, so it is wrapped in a
        // ChatPermissionCallBack that forwards each outcome unchanged, and the shared adapter can
        // be reused.
        RxNetClient.getInstance().post(UriProvider.checkUserOperation(), params, permission(new ChatPermissionCallBack() {
            @Override
            public void onSuccess() {
                callBack.onSuccess();
            }

            @Override
            public void onError(String err) {
                callBack.onError(err);
            }
        }));
    }

    @Override
    public void checkChatPermission(long uid, ChatPermissionCallBack callback) {
        Map<String, String> params = userParams();
        params.put("targetUid", String.valueOf(uid));
        RxNetClient.getInstance().get(UriProvider.getCheckBlacklist(), params, permission(callback));
    }

    @Override
    public void checkTeamChatPermission(int teamId, String teamType, ChatPermissionCallBack callBack) {
        Map<String, String> params = userParams();
        params.put("teamId", String.valueOf(teamId));
        params.put("teamType", teamType);
        RxNetClient.getInstance().get(UriProvider.checkSendTeamMsg(), params, permission(callBack));
    }

    @Override
    public void checkBanned(boolean withinRoom) {
        Map<String, String> params = userParams();
        params.put("withinRoom", String.valueOf(withinRoom));
        RxNetClient.getInstance().get(UriProvider.getBannedType(), params, new RxNetClient.ResponseCallback<SafeJsonObject>() {
            @Override
            public void onResponse(SafeJsonObject response) {
                // A non-200 code or a network error leaves the previous bannedMap in place, so a
                // failed refresh neither lifts nor adds bans.
                if (response.readInt("code") == 200) {
                    bannedMap = response.getObjectOrEmpty("data");
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    @Override
    public SafeJsonObject getBannedMap() {
        return bannedMap;
    }

    @Override
    public String getSensitiveWord() {
        return CoreManager.getCore(VersionsCore.class).getSensitiveWordData();
    }
}
