package com.minolin.framework.http_image.http;

import java.util.LinkedHashMap;
import java.util.Map;

/** Request parameters filled one by one, in the order put. */
public class RequestParams implements Params {

    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
