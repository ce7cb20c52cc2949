package com.minolin.live.utils;

import android.content.Context;

/** UserNavigator under the name the user cards use. */
public class ActivityNavigator extends UserNavigator {

    public static void openUserPage(Context context, long userId, boolean valid) {
        openUserInfo(context, userId);
    }
}
