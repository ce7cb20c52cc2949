/*
 * Core contract for chat checks. It reports user-operation, one-to-one and team chat permissions
 * through callbacks, checks banned status with an in-room flag, and exposes the banned map and the
 * sensitive word.
 */
package com.minolin.framework.coremanager;

import com.minolin.framework.im.ChatPermissionCallBack;
import com.minolin.framework.im.CheckUserOperationCallBack;
import com.minolin.framework.util.util.SafeJsonObject;

public interface IChatCheckCore extends ICoreModule {
    void checkUserOperation(long desUid, String operation, CheckUserOperationCallBack
            callBack);

    void checkChatPermission(long uid, ChatPermissionCallBack callback);

    void checkTeamChatPermission(int teamId, String teamType, ChatPermissionCallBack callBack);

    void checkBanned(boolean withinRoom);

    SafeJsonObject getBannedMap();

    String getSensitiveWord();
}
