package com.minolin.live.utils;

import android.content.Context;

/** UserNavigator under the name the room and friend lists use. */
public class UIHelper extends UserNavigator {

    public static void showUserInfo(Context context, long userId) {
        openUserInfo(context, userId);
    }
}
