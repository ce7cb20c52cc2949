/*
 * Extends org.json's JSONObject with reads that return defaults instead of throwing, and writes
 * that swallow errors. parse builds instances either from one JSON text or from key:value strings.
 * getArray re-parses nested objects through parse, which lets getList cast them back to
 * SafeJsonObject. getString and getInt are overridden to use the lenient readers, so those readers
 * call the superclass versions directly to avoid recursing into themselves.
 */
package com.minolin.framework.util.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SafeJsonObject extends JSONObject {
    public SafeJsonObject() {
        super();
    }

    public SafeJsonObject(String string) throws Exception {
        super(string);
    }


    /**
     * Each store method drops any exception from put and leaves the mapping as it was, so callers
     * get no signal that a write failed.
     */
    public void storeBoolean(String key, boolean value) {
        try {
            put(key, value);
        } catch (Exception ignored) {

        }
    }

    public String readString(String key) {
        return readStringOr(key, "");
    }

    public void storeString(String key, String value) {
        try {
            put(key, value);
        } catch (Exception ignored) {

        }
    }


    public void storeObject(String key, Object value) {
        try {
            put(key, value);
        } catch (Exception ignored) {

        }
    }

    public void storeLong(String key, long value) {
        try {
            put(key, value);
        } catch (Exception ignored) {

        }
    }

    public void storeInt(String key, int value) {
        try {
            put(key, value);
        } catch (Exception ignored) {

        }

    }

    /**
     * A single argument starting with "{" is parsed as JSON, and malformed text gives an empty
     * object. Otherwise each non-null entry is split at its first colon, so parse("a:1", "b:x:y")
     * yields a -> "1" and b -> "x:y". Entries without a colon are skipped, and all values stay
     * strings.
     */
    public static SafeJsonObject parse(String... yaml) {
        if (yaml.length <= 0) {
            return new SafeJsonObject();
        }
        if (yaml.length == 1 && yaml[0] != null && yaml[0].startsWith("{")) {
            try {
                return new SafeJsonObject(yaml[0]);
            } catch (Exception e) {
                return new SafeJsonObject();
            }
        } else {
            SafeJsonObject ret = new SafeJsonObject();
            for (int i = 0; i < yaml.length; i++) {
                if (yaml[i] != null) {
                    int idx = yaml[i].indexOf(":");
                    if (idx >= 0) {
                        String key = yaml[i].substring(0, idx);
                        String value = yaml[i].substring(idx + 1);
                        try {
                            ret.put(key, value);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
            return ret;
        }
    }

    public String readStringOr(String key, String defaultValue) {
        try {
            // Calls super.getString rather than getString, because the override routes back here.
            // A missing key throws, which yields the default.
            String ret = super.getString(key);
            if (ret == null) {
                return defaultValue;
            } else {
                return ret;
            }
        } catch (Exception ignored) {
            return defaultValue;
        }
    }

    public Object[] getArray(String key) {
        Object[] ret = new Object[0];
        try {
            JSONArray tmp = getJSONArray(key);
            ret = new Object[tmp.length()];
            for (int i = 0; i < tmp.length(); i++) {
                Object thingy = tmp.get(i);
                // Any element whose text starts with "{" becomes a SafeJsonObject through parse. A
                // missing key or a non-array value leaves the result as an empty array.
                if (thingy.toString().startsWith("{")) {
                    thingy = parse(thingy.toString());
                }
                ret[i] = thingy;
            }
        } catch (JSONException ignored) {
        }
        return ret;
    }

    /**
     * Counts the keys in one pass, then fills an array of that size in a second pass over a fresh
     * iterator.
     */
    public String[] listKeys() {
        Iterator<String> iter = keys();
        int num = 0;
        while (iter.hasNext()) {
            num++;
            iter.next();
        }
        String[] ret = new String[num];
        int idx = 0;
        iter = keys();
        while (iter.hasNext()) {
            ret[idx] = iter.next();
            idx++;
        }
        return ret;
    }

    /** getString as the app's screens call it, without the checked exception: a missing key reads as "". */
    @Override
    public String getString(String key) {
        return readString(key);
    }

    /** getInt as the app's screens call it, without the checked exception: as readInt. */
    @Override
    public int getInt(String key) {
        return readInt(key);
    }

    public int readInt(String key) {
        return readIntOr(key, -1);
    }

    public int readIntOr(String key, int defaultValue) {
        try {
            // Calls super.getInt because getInt is overridden to call readInt, which would loop
            // back here.
            return super.getInt(key);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public long readLong(String key) {
        return readLongOr(key, -1);
    }

    public long readLongOr(String key, long defaultValue) {
        try {
            return getLong(key);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public List<String> getStringList(String key) {
        Object[] raw = getArray(key);
        List<String> ret = new ArrayList<String>();
        for (int i = 0; i < raw.length; i++) {
            // Every element must be a String; a number or a nested object here throws
            // ClassCastException out of this method.
            ret.add((String) raw[i]);
        }
        return ret;
    }

    public SafeJsonObject getObjectOrNull(String key) {
        try {
            // A missing key gives null, while a present value goes through parse, so non-JSON text
            // such as "x" becomes an empty object rather than null.
            return parse(super.getString(key));
        } catch (Exception e) {
            return null;
        }
    }

    public SafeJsonObject getObjectOrEmpty(String key) {
        try {
            return parse(super.getString(key));
        } catch (Exception e) {
            return new SafeJsonObject();
        }
    }


    /**
     * Get an array of objects; entries that are not objects become empty objects.
     */
    public List getList(String key) {
        Object[] raw = getArray(key);
        List ret = new ArrayList();
        for (int i = 0; i < raw.length; i++) {
            try {
                // Nested objects already arrive from getArray as SafeJsonObject, so the cast
                // succeeds for them.
                ret.add((SafeJsonObject) raw[i]);
            } catch (Exception e) {
                ret.add(new SafeJsonObject());
            }
        }
        return ret;
    }

    public boolean readBoolean(String key) {
        try {
            // Missing keys, and values that getBoolean rejects, both read as false.
            return getBoolean(key);
        } catch (Exception e) {
            return false;
        }
    }

    public Object readValue(String key) {
        try {
            return get(key);
        } catch (Exception e) {
            return null;
        }
    }
}
