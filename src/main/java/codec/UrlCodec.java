/*
 * Wraps the JDK URL encoder and decoder with a fixed UTF-8 charset. For example, "a b&c" encodes
 * to "a+b%26c", and decode turns "+" back into a space.
 */
package codec;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * UTF-8 URL encoding of query keys and values.
 */
public final class UrlCodec {
    private UrlCodec() {
    }

    public static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required of every Java platform, so this rethrow unchecked spares
            // callers a checked exception.
            throw new IllegalStateException(e);
        }
    }

    public static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
