package com.minolin.live.utils;

import android.content.Context;

/** Opens the private chat with a user, friend or not. */
public class ChatHelper {

    public static void openChat(Context context, boolean friend, long uid) {
        PrivateChatLauncher.startPrivateChatByUid(context, uid);
    }
}
