/*
 * Sends Firebase Analytics events that carry a common set of device and account parameters. An
 * explicit setUserProperties call, or the first logEvent call, copies values from RequestParams
 * into Firebase's default event parameters, so later events carry them without adding them per
 * call. Each event then gets the current client time and the stored server time added to its
 * bundle.
 */
package com.minolin.framework.util.util;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.minolin.framework.util.config.BasicConfig;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

import params.RequestParams;

public class AnalyticsUtil {

    /**
     * Set by setUserProperties and checked by logEvent, so the defaults are registered before the
     * first event is logged.
     */
    private static boolean initialized = false;

    public static void setUserProperties() {
        initialized = true;
        Bundle bundle = new Bundle();
        Map<String, String> params = RequestParams.create();
        bundle.putString("appVersion", params.get("appVersion"));
        bundle.putString("osVersion", params.get("osVersion"));
        bundle.putString("model", params.get("model"));
        bundle.putString("accid", params.get("uid"));
        bundle.putString("hasVPN", params.get("hasVPN"));
        bundle.putString("countryCode", params.get("countryCode"));
        FirebaseAnalytics.getInstance(BasicConfig.INSTANCE.getAppContext()).setDefaultEventParameters(bundle);
    }

    // Logs an event with client and server time attached
    public static void logEvent(String eventName, Bundle bundle) {
        if (!initialized) {
            setUserProperties();
        }
        if (bundle == null) {
            bundle = new Bundle();
        }
        // The client time is formatted in the device's time zone with Locale.US, which keeps the
        // digits ASCII.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        String curTime = dateFormat.format(System.currentTimeMillis());
        //Client time
        bundle.putString("localeCurTime", curTime);
        //Server time
        bundle.putString("serverCurTime", "" + BasicConfig.serverCurTime);
        FirebaseAnalytics.getInstance(BasicConfig.INSTANCE.getAppContext()).logEvent(eventName, bundle);
    }
}
