package com.minolin.framework.util.util;

import android.content.Context;
import android.os.Bundle;

/** Reports a named event with a value to the analytics (AnalyticsUtil). */
public class EventUtils {

    public static void onEvent(Context context, String eventName, String value) {
        Bundle bundle = new Bundle();
        bundle.putString("value", value);
        AnalyticsUtil.logEvent(eventName, bundle);
    }
}
