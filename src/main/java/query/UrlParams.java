/*
 * Converts between query strings and maps, decoding and encoding keys and values with UrlCodec.
 * The private constructor keeps the class from being created.
 */
package query;

import codec.UrlCodec;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UrlParams {

    private UrlParams() {

    }

    public static Map parseQuery(String query) {
        Map result = new HashMap();
        String[] parts = query.split("&");

        for (String s : parts) {
            // Example: "a=1&b" gives {a=1, b=""}. For "a=1=2" only the "1" is kept. If a key
            // repeats, the later value replaces the earlier one.
            String[] params = s.split("=");
            result.put(UrlCodec.decode(params[0]), params.length > 1 ? UrlCodec.decode(params[1]) : "");
        }

        return result;
    }

    /**
     * Pairs come out in the map's iteration order. Keys and values are cast to String, so other
     * types throw ClassCastException.
     */
    public static String buildQuery(Map query) {
        StringBuilder sb = new StringBuilder();
        Iterator iterator = query.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();

            if (sb.length() > 0) {
                sb.append("&");
            }

            sb.append(UrlCodec.encode((String) entry.getKey()));
            sb.append("=");
            sb.append(UrlCodec.encode((String) entry.getValue()));
        }

        return sb.toString();
    }
}
