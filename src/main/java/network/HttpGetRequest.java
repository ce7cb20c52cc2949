/*
 * Builds and sends one HTTPS GET. execute appends the URL-encoded params to baseUrl, applies the
 * headers added through addHeader, reads the whole body as UTF-8 text, and returns it with the
 * status code in an HttpResponse. The connection is cast to HttpsURLConnection, so the base URL
 * must use https or the cast fails. Stream and connection are released on both the success and the
 * failure path.
 */
package network;

import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers;
import com.google.firebase.crashlytics.internal.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpGetRequest {
    private final String baseUrl;
    /**
     * Held by reference, so later changes to the caller's map still reach the query built in
     * execute.
     */
    private final Map params;
    private final Map headers;

    public HttpGetRequest(String baseUrl, Map<String, String> params) {
        this.baseUrl = baseUrl;
        this.params = params;
        this.headers = new HashMap();
    }

    /**
     * Joins entries as key=value pairs separated by &, in the map's iteration order. Only values
     * are URL-encoded as UTF-8, and a null value leaves nothing after '=', so {a:"x y", b:null}
     * gives a=x+y&b=.
     */
    private String encodeParams(Map params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        Iterator it = params.entrySet().iterator();
        // no parameters give an empty query
        if (!it.hasNext()) {
            return "";
        }
        Map.Entry param = (Map.Entry) it.next();
        result.append((String) param.getKey());
        result.append("=");
        result.append(param.getValue() != null ? URLEncoder.encode((String) param.getValue(), "UTF-8") : "");
        while (it.hasNext()) {
            param = (Map.Entry) it.next();
            result.append("&");
            result.append((String) param.getKey());
            result.append("=");
            result.append(param.getValue() != null ? URLEncoder.encode((String) param.getValue(), "UTF-8") : "");
        }
        return result.toString();
    }

    private String appendQuery(String url, Map params) throws UnsupportedEncodingException {
        String encoded = encodeParams(params);
        if (encoded.isEmpty()) {
            return url;
        }
        // With no '?' yet, the query starts one. Otherwise it is joined with '&' unless the URL
        // already ends in '&', so "u?x=1" becomes "u?x=1&a=1".
        if (!url.contains("?")) {
            return url + "?" + encoded;
        }
        return url + (url.endsWith("&") ? encoded : "&" + encoded);
    }

    private String readStream(InputStream stream) throws IOException {
        Reader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        char[] buf = new char[8192];
        StringBuilder out = new StringBuilder();
        while (true) {
            int read = reader.read(buf);
            if (read == -1) {
                return out.toString();
            }
            out.append(buf, 0, read);
        }
    }

    public HttpResponse execute() throws IOException {
        CrashlyticsWorkers.d();
        InputStream is = null;
        String respBody = null;

        HttpsURLConnection conn = null;
        int respCode;
        try {
            String urlWithParams = appendQuery(baseUrl, params);
            Logger.getLogger().i("GET Request URL: " + urlWithParams);
            conn = (HttpsURLConnection) new URL(urlWithParams).openConnection();
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("GET");
            Iterator headerIterator = headers.entrySet().iterator();
            while (headerIterator.hasNext()) {
                Map.Entry<String, String> header = (Map.Entry) headerIterator.next();
                conn.addRequestProperty(header.getKey(), header.getValue());
            }
            conn.connect();
            // The status code is read before the body. For error statuses getInputStream throws,
            // so the catch below closes and disconnects, then rethrows instead of returning a
            // response.
            respCode = conn.getResponseCode();
            is = conn.getInputStream();
            if (is != null) {
                respBody = readStream(is);
            }
        } catch (Throwable th) {
            if (is != null) {
                is.close();
            }
            if (conn != null) {
                conn.disconnect();
            }
            throw th;
        }
        // On success the stream is closed and the connection dropped only after the body has been
        // fully read into a string.
        if (is != null) {
            is.close();
        }
        conn.disconnect();
        return new HttpResponse(respCode, respBody);
    }

    /**
     * Returns this for chaining. Headers must be added before execute, which sets them on the
     * connection.
     */
    public HttpGetRequest addHeader(String key, String value) {
        this.headers.put(key, value);
        return this;
    }
}
