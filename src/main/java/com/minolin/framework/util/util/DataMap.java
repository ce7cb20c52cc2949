package com.minolin.framework.util.util;

import java.util.HashMap;

/** A message attachment's payload as typed key-value pairs (the form packData2 returns). */
public class DataMap extends HashMap<String, Object> {

    public void storeString(String key, String value) {
        put(key, value);
    }

    public void storeInt(String key, int value) {
        put(key, value);
    }

    public void storeLong(String key, long value) {
        put(key, value);
    }

    public void storeObject(String key, Object value) {
        put(key, value);
    }
}
