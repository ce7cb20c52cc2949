package com.minolin.framework.util.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.minolin.framework.util.config.BasicConfig;

/**
 * The app's key-value cache: values are kept as JSON in a preferences file and read back as Gson
 * parses untyped JSON (maps come back as LinkedTreeMap). getInstance() is the shared client, get reads a key,
 * put writes one.
 */
public class CacheClientFactory {
    private static CacheClientFactory instance;
    private final Gson gson = new Gson();

    public static synchronized CacheClientFactory getInstance() {
        if (instance == null) {
            instance = new CacheClientFactory();
        }
        return instance;
    }

    /** Hands the value saved under key to the callback. */
    public void get(String key, CacheCallback callback) {
        String json = prefs().getString(key, null);
        callback.onResult(json == null ? null : gson.fromJson(json, Object.class));
    }

    /** Saves the value under key. */
    public void put(String key, Object value) {
        prefs().edit().putString(key, gson.toJson(value)).apply();
    }

    private SharedPreferences prefs() {
        return BasicConfig.INSTANCE.getAppContext().getSharedPreferences("cache_client", Context.MODE_PRIVATE);
    }
}
