/*
 * Builds a short request signature. Query parameters from the URL and an extra map are merged into
 * a key-sorted map, concatenated, salted with a key and hashed with MD5. parseQueryParams parses
 * the URL and supplies the sorted map that fixes the concatenation order.
 */
package com.minolin.framework.util.util;

import android.text.TextUtils;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import md5.Md5Utils;

/**
 * 请求参数相关的工具类
 */
public class SignUtils {

    /**
     * 构建请求签名，如果为空则说明出现了异常
     *
     */
    public static String buildSign(String requestUrl, Map params, String signkey, String timestamp) {
        Map<String, String> urlParams = parseQueryParams(requestUrl);
        if (params != null) {
            // Entries from params override URL parameters of the same name, and the timestamp then
            // overrides any "t".
            urlParams.putAll(params);
        }
        if (timestamp != null) {
            urlParams.put("t", timestamp);
        }
        // "sn" is left out of the signed string whether it came from the URL or from params.
        urlParams.remove("sn");
        StringBuffer linkStr = new StringBuffer();
        if (urlParams.size() > 0) {
            for (Map.Entry<String, String> elem : urlParams.entrySet()) {
                // Pairs are joined with no separator in ascending key order, e.g. URL "x?b=2&a=1",
                // timestamp "9" and key "K" give "a=1b=2t=9K" before hashing.
                linkStr.append(elem.getKey() + "=" + elem.getValue());
            }
        }
        String md5Str;
        try {
            md5Str = Md5Utils.md5String(linkStr.append(signkey).toString());
        } catch (Exception e) {
            e.printStackTrace();
            md5Str = "";
        }
        // Only the first seven characters of the digest are kept, and a hashing failure yields "".
        return md5Str.length() > 7 ? md5Str.substring(0, 7) : md5Str;
    }


    /**
     * 解析查询串到参数对信息，由按照key排序的TreeMap容器装载
     *
     * @param queryString 待解析的查询串
     * @return 参数映射
     */
    public static Map<String, String> parseQueryParams(String queryString) {
        // key升序排列
        Map<String, String> param = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String obj1, String obj2) {
                return obj1.compareTo(obj2);
            }
        });
        // 解析查询串
        if (!TextUtils.isEmpty(queryString)) {
            String[] queryStrings = queryString.split("\\?");
            // Exactly one "?" is required; a URL without one, or with several, yields no
            // parameters.
            if (queryStrings != null && queryStrings.length == 2) {
                String pairsString = queryStrings[1];
                String[] pairs = pairsString.split("&");
                for (int j = 0; j < pairs.length; j++) {
                    String[] subPairs = pairs[j].split("=", 2);
                    if (subPairs.length == 2) {
                        param.put(subPairs[0], subPairs[1]);
                    } else if (subPairs.length == 1) {
                        param.put(subPairs[0], "");
                    }
                }
            }
        }
        return param;
    }

}
