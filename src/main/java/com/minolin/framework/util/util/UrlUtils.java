package com.minolin.framework.util.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;

/**
 * Makes the server's resource URLs (animations, pictures) loadable: characters a URL can't carry
 * as they are (spaces, non-ASCII names) are percent-encoded, the URL's own syntax stays.
 */
public class UrlUtils {
    public static final String DEFAULT_ENCODING = "UTF-8";

    /** The URL encoded in the charset; null or empty gives "". */
    public static String encodeUrl(String url, String charset) {
        if (url == null) {
            return "";
        }
        try {
            return encode(url, charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(charset, e);
        }
    }

    private static String encode(String url, String charset) throws UnsupportedEncodingException {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c > ' ' && c < 0x7f) {
                out.append(c);
            } else if (Character.isHighSurrogate(c) && i + 1 < url.length()) {
                out.append(URLEncoder.encode(url.substring(i, i + 2), charset));
                i++;
            } else {
                out.append(URLEncoder.encode(String.valueOf(c), charset).replace("+", "%20"));
            }
        }
        return out.toString();
    }

    /**
     * The login password in the form the app's server expects: DES with the server's key, then
     * Base64. That key is not in this tree, so no password can be put in that form here.
     */
    public static String encrypt(String value) throws GeneralSecurityException {
        throw new GeneralSecurityException("the login password's DES key is not available");
    }
}
