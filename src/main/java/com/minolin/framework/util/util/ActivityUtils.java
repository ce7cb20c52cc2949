/*
 * Static checks on an Activity: whether it is still usable (neither finishing nor destroyed) and
 * whether it is the top activity of the most recent running task. isActivityValid and
 * isAppForeground only delegate to these two checks.
 */
package com.minolin.framework.util.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.minolin.framework.util.util.log.LogUtil2;

import java.util.List;

public class ActivityUtils {

    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        // If either state check throws, the exception is logged and the activity still counts as
        // alive.
        try {
            if (activity.isFinishing()) {
                LogUtil2.printLog(activity, "activity is finishing");
                return false;
            }
            if (activity.isDestroyed()) {
                LogUtil2.printLog(activity, "activity is isDestroyed");
                return false;
            }
        } catch (Exception ex) {
            LogUtil2.logException(ActivityUtils.class, ex);
        }
        return true;
    }

    public static boolean isActivityValid(Activity activity) {
        return isActivityAlive(activity);
    }

    /** True when the activity is the top one of the app's task, i.e. the app is in front. */
    public static boolean isAppForeground(Activity activity) {
        return isActivityTopmost(activity);
    }

    public static boolean isActivityTopmost(Activity activity) {
        if (activity == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, the most recently running one.
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        String componentName = taskList != null ? taskList.get(0).topActivity.toString() : null;
        if (componentName == null) {
            return false;
        }
        // This is a substring test on the simple class name, e.g. "MainActivity" is found in a
        // component string ending in ".MainActivity".
        return componentName.contains(activity.getClass().getSimpleName());
    }

}
