// Stand-in for GsonFactory (com.hjq, not served by Maven Central): one shared Gson, which also reads and
// writes org.json's JSONObject and JSONArray as the JSON they hold (the app parses pushes into them), also
// where a Kotlin list hands them on as a wildcard (List<? extends JSONObject>).
package com.hjq.gson.factory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public final class GsonFactory {
    private static volatile Gson sGson;

    public static Gson getSingletonGson() {
        if (sGson == null) {
            synchronized (GsonFactory.class) {
                if (sGson == null) sGson = new GsonBuilder()
                        .registerTypeHierarchyAdapter(JSONObject.class, new OrgJson<JSONObject>() {
                            @Override
                            JSONObject parse(String json) throws JSONException {
                                return new JSONObject(json);
                            }
                        }.nullSafe())
                        .registerTypeHierarchyAdapter(JSONArray.class, new OrgJson<JSONArray>() {
                            @Override
                            JSONArray parse(String json) throws JSONException {
                                return new JSONArray(json);
                            }
                        }.nullSafe())
                        .create();
            }
        }
        return sGson;
    }

    /** An org.json value written as its JSON text and read back from the JSON in the stream. */
    private abstract static class OrgJson<T> extends TypeAdapter<T> {
        abstract T parse(String json) throws JSONException;

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            out.jsonValue(value.toString());
        }

        @Override
        public T read(JsonReader in) throws IOException {
            try {
                return parse(JsonParser.parseReader(in).toString());
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
    }
}
