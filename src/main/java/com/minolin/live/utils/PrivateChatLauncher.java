/*
 * Opens one-to-one and group chat screens. The string-uid path only checks that the target is not
 * the signed-in user before it starts the one-to-one screen. The numeric-uid path first makes sure
 * the chat SDK's user cache knows the user, and fetches the profile remotely when it does not. It
 * opens the chat only once that profile is available, and a failed fetch shows a toast instead.
 */
package com.minolin.live.utils;

import android.content.Context;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.minolin.core.auth.IAuthCore;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.live.R;
import com.minolin.live.im.AppP2PMessageActivity;
import com.minolin.live.im.AppTeamMessageActivity;
import com.minolin.live.model.message.ImSessionModel;

public class PrivateChatLauncher {

    public static void startPrivateChat(Context context, String targetUid) {
        startPrivateChatWithMessage(context, targetUid, null);
    }

    public static void startPrivateChatWithMessage(Context context, String targetUid, IMMessage anchor) {
        // The current uid is a number turned into text with + "", so targetUid must be in the same
        // plain decimal form for the self check to match; for example, 10023 matches "10023".
        String currentUid = CoreDispatcher.getCore(IAuthCore.class).getCurrentUid() + "";
        if (!currentUid.equals(targetUid)) {
            AppP2PMessageActivity.start(context, targetUid, anchor);
        }
    }

    public static void startPrivateChatByUid(final Context context, final long uid) {
        // A cache hit opens the chat at once. A miss waits for the asynchronous remote lookup, so
        // the screen may open later or not at all.
        if (NimUserInfoCache.getInstance().getUserInfo(uid + "") != null) {
            AppP2PMessageActivity.start(context, uid + "", null);
        } else {
            NimUserInfoCache.getInstance().getUserInfoFromRemote(uid + "", new RequestCallbackWrapper<NimUserInfo>() {
                @Override
                public void onResult(int code, NimUserInfo result, Throwable exception) {
                    // Only code 200 counts as success; any other code shows the localized failure
                    // text.
                    if (code == 200) {
                        AppP2PMessageActivity.start(context, uid + "", null);
                    } else {
                        com.minolin.framework.util.util.SingleToast.showLong(context.getString(R.string.enter_p2p_chat_fail));
                    }
                }

                @Override
                public void onException(Throwable exception) {
                    // With a null exception nothing is logged or shown.
                    if (exception != null) {
                        com.minolin.framework.util.util.log.LogUtil2.write("startPrivateChat", "onException msg=" + exception.getMessage());
                        com.minolin.framework.util.util.SingleToast.showLong(exception.getMessage() + "");
                    }
                }
            });
        }
    }

    public static void startChat(Context context, long uid) {
        startPrivateChatByUid(context, uid);
    }

    public static void startTeamChat(Context context, String tid) {
        AppTeamMessageActivity.launch(context, tid, null, null);
    }

    /** Registers the chat screens' customization (their input actions, message holders and checks) before any chat opens. */
    public static void warmUp() {
        ImSessionModel.getInstance();
    }

}
