package com.minolin.framework.http_image.http;

import java.util.Map;

/** The parameters of a request, by name. */
public interface Params {

    Map<String, String> getParams();
}
