/*
 * Reads and writes three keys of the private "preferences" SharedPreferences file of the app
 * context. The file is fetched again on each call.
 */
package com.minolin.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.minolin.framework.util.config.BasicConfig;

/**
 * The app's own small settings: first-run flags and the cached home headline.
 */
public class PreferencesUtils {

    private static final String NAME = "preferences";
    private static final String KEY_FIRST_USER = "first_user";
    private static final String KEY_FIRST_QQ = "first_qq";
    private static final String KEY_HOME_TOUTIAO = "home_toutiao";

    private static SharedPreferences preferences() {
        return BasicConfig.INSTANCE.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setFristUser(boolean first) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        preferences().edit().putBoolean(KEY_FIRST_USER, first).apply();
    }

    public static void setFristQQ(boolean first) {
        preferences().edit().putBoolean(KEY_FIRST_QQ, first).apply();
    }

    public static String getHomeToutiao() {
        // Returns null until saveHomeToutiao has stored a JSON string.
        return preferences().getString(KEY_HOME_TOUTIAO, null);
    }

    public static void saveHomeToutiao(String json) {
        preferences().edit().putString(KEY_HOME_TOUTIAO, json).apply();
    }
}
