/*
 * Reads and writes single typed values in the private "share_data" SharedPreferences file. The
 * type is taken from the Java class of the default value for reads, or of the value itself for
 * writes. Writes are saved through ApplyCompat, which uses Editor.apply when reflection finds it
 * and Editor.commit otherwise.
 */
package com.minolin.framework.util.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SpUtils {

    private static class ApplyCompat {
        /**
         * Looked up once, when the nested class is first loaded; it is null when Editor has no
         * public apply method.
         */
        private final static Method applyMethod = findApplyMethod();

        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            // Reached when apply is missing or its reflective call throws, so the edit is still
            // saved, synchronously.
            editor.commit();
        }

        private static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) { }
            return null;
        }
    }

    /**
     * Returns null when defaultValue is null or of an unlisted type such as Double, because ret
     * then stays unset.
     */
    public static Object getSpValue(Context context, String key, Object defaultValue) {
        Object ret = null;
        SharedPreferences pref = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        if (defaultValue instanceof String) {
            ret = pref.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            ret = pref.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            ret = pref.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            ret = pref.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            ret = pref.getLong(key, (Long) defaultValue);
        }
        return ret;
    }



    /**
     * Each call opens its own editor and saves one key.
     */
    public static void putSpValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Other types are stored as their string form, e.g. a Double 1.5 becomes "1.5".
            editor.putString(key, value == null ? null : value.toString());
        }
        SpUtils.ApplyCompat.apply(editor);
    }
}
