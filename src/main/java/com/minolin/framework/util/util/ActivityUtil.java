package com.minolin.framework.util.util;

import android.app.Activity;

/** ActivityUtils under the name the room screens use. */
public class ActivityUtil extends ActivityUtils {

    public static boolean isValid(Activity activity) {
        return isActivityAlive(activity);
    }
}
