/*
 * Converts between JSON text and Java objects with one shared Gson from GsonFactory. jsonToList
 * parses an array and converts each element on its own, returning null on any failure. fromJson,
 * toJson and jsonToMap pass straight to Gson and let its exceptions through.
 */
package com.minolin.framework.util.util.json;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.minolin.framework.util.util.log.LogUtil2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsonUtils {

    private static Gson gson = GsonFactory.getSingletonGson();
    private static JsonParser jsonParser = new JsonParser();//新建一个json的解析器

    /**
     * 将JSON数组字符串解析为指定类型的对象列表，失败时返回null
     *
     * @param jsonArrayStr
     * @param type
     * @return
     */

    public static List jsonToList(String jsonArrayStr, Class type) {
        JsonParser parser = new JsonParser();
        List ls = null;
        try {
            JsonElement element = parser.parse(jsonArrayStr);
            // Input that is not an array, such as an object, throws here, so the call returns
            // null.
            JsonArray arry = element.getAsJsonArray();
            List result = new ArrayList();
            for (JsonElement e : arry) {
                // Each element is cast to Serializable. If a type's instances are not
                // Serializable, the ClassCastException is caught below and the whole list becomes
                // null.
                result.add((Serializable) gson.fromJson(e, type));
            }
            return result;

        } catch (Exception ex) {
            LogUtil2.logException(JsonUtils.class, ex);
        }
        return ls;
    }

    public static Serializable fromJson(String json, Class type) {
        return (Serializable) gson.fromJson(json, type);
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    public static Map jsonToMap(String json) {
        Map map = gson.fromJson(json, new TypeToken<HashMap<String, String>>() {
        }.getType());

        return map;
    }
}
