package com.minolin.framework.util.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Makes the server's resource URLs (animations, pictures) loadable: characters a URL can't carry
 * as they are (spaces, non-ASCII names) are percent-encoded, the URL's own syntax stays; and puts
 * the login password in the form the server expects (encrypt).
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

    /** The system property that holds the login password's DES key (a deployment setting). */
    public static final String DES_KEY_PROPERTY = "minolin.login.des.key";

    /**
     * The login password in the form the app's server expects: DES/ECB/PKCS5Padding with the key
     * that the deployment sets in the system property {@link #DES_KEY_PROPERTY} (its UTF-8 bytes),
     * then Base64 without line breaks. Without that setting no password can be put in that form.
     */
    public static String encrypt(String value) throws GeneralSecurityException {
        String key = System.getProperty(DES_KEY_PROPERTY);
        if (key == null || key.isEmpty()) {
            throw new GeneralSecurityException("no login DES key set (" + DES_KEY_PROPERTY + ")");
        }
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return Base64.encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
