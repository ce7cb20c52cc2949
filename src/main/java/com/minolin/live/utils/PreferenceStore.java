/*
 * Wraps one private SharedPreferences file in static typed get and put calls, where the runtime
 * type of the value or default picks the typed accessor. init must run once with a Context before
 * any other call, because every other method reads the static prefs it sets. getInt narrows
 * getValue to an int.
 */
package com.minolin.live.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    private static SharedPreferences prefs;

    private PreferenceStore() {}

    /**
     * The default's type picks the typed getter; a default of any other type, or a null default,
     * falls through and returns null without reading the file.
     */
    public static Object getValue(String key, Object defVal) {
        if (defVal instanceof String) {
            return prefs.getString(key, (String) defVal);
        } else if (defVal instanceof Integer) {
            return prefs.getInt(key, (Integer) defVal);
        } else if (defVal instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defVal);
        } else if (defVal instanceof Float) {
            return prefs.getFloat(key, (Float) defVal);
        } else if (defVal instanceof Long) {
            return prefs.getLong(key, (Long) defVal);
        }
        return null;
    }

    public static void init(Context ctx) {
        prefs = ctx.getSharedPreferences("yooy_share_data", Context.MODE_PRIVATE);
    }

    /**
     * Uses the same type dispatch as getValue, but a value of an unsupported type is stored as its
     * toString text, so reading it back needs a String default. A null val fails at toString.
     */
    public static void putValue(String key, Object val) {
        SharedPreferences.Editor editor = prefs.edit();
        if (val instanceof String) {
            editor.putString(key, (String) val);
        } else if (val instanceof Integer) {
            editor.putInt(key, (Integer) val);
        } else if (val instanceof Boolean) {
            editor.putBoolean(key, (Boolean) val);
        } else if (val instanceof Float) {
            editor.putFloat(key, (Float) val);
        } else if (val instanceof Long) {
            editor.putLong(key, (Long) val);
        } else {
            editor.putString(key, val.toString());
        }
        // apply updates the in-memory values at once and writes the file in the background, so a
        // getValue right after this sees the new value.
        editor.apply();
    }

    public static int getInt(String key, int defaultValue) {
        Object val = getValue(key, defaultValue);
        if (val instanceof Integer) {
            return (int) val;
        }
        return defaultValue;
    }
}
