/*
 * Wraps an HTTP status code, raw body bytes, headers and a not-modified flag. It reads the body as
 * JSON into a ServiceResult and picks a user-facing error text from its code. The shorter
 * constructors default the status to 200 and not-modified to false, and the one-argument form also
 * supplies an empty header map.
 */
package com.minolin.framework.http_image.http;

import com.hjq.gson.factory.GsonFactory;
import com.minolin.framework.http_image.result.ServiceResult;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

public class ServiceResponse {
    /**
     * 响应服务器的 HTTP 状态代码。
     */
    public final int statusCode;

    /**
     * 服务器对请求的响应的原始字节。
     */
    public byte[] data;

    /**
     * 响应是否为未修改。
     */
    public final boolean notModified;

    /**
     * Gson 实例。
     */
    private final com.google.gson.Gson gson;


    /**
     * 创建成功的 HTTP 响应。
     */
    public ServiceResponse(byte[] data) {
        this(HttpURLConnection.HTTP_OK, data, Collections.<String, String>emptyMap(), false);
    }

    /**
     * 创建 HTTP 响应。
     */
    public ServiceResponse(int statusCode, byte[] data, Map<String, String> headers,
                           boolean notModified) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.notModified = notModified;
        this.gson = new com.google.gson.Gson();
    }

    /**
     * 创建成功的 HTTP 响应。
     */
    public ServiceResponse(byte[] data, Map<String, String> headers) {
        this(HttpURLConnection.HTTP_OK, data, headers, false);
    }

    /**
     * 接收到的响应头。
     */
    public final Map headers;

    public String getErrorMessage() {
        // A missing body yields an empty string, unlike the single-space default returned when the
        // body gives no result.
        if (data == null) return "";
        String errorMessage = " ";

        ServiceResult result;
        // Only JsonParseException and its subclasses are caught; other exceptions from decoding
        // reach the caller.
        try {
            result = getResult();
        } catch (com.google.gson.JsonParseException e) {
            result = null;
        }
        // A null result comes from a parse failure or from a body that Gson reads as null, and the
        // single-space message is kept.
        if (result != null) {
            int code = result.getCode();

            // Any code not listed falls to the default message. Codes 107, 109 and 111 share one
            // message, as do 112, 113, 124 and 125.
            switch (code) {
                default:
                    errorMessage = "الخادم تحت الصيانة";
                    break;
                case 107:
                case 109:
                    errorMessage = "المستخدم غير موجود أو كلمة المرور خاطئة";
                    break;
                case 110:
                    errorMessage = "تم تجميد المستخدم";
                    break;
                case 111:
                    errorMessage = "المستخدم غير موجود أو كلمة المرور خاطئة";
                    break;
                case 112:
                case 113:
                case 124:
                case 125:
                    errorMessage = "بيانات اعتماد تسجيل الدخول غير صالحة، يرجى تسجيل الدخول مرة أخرى";
                    break;
                case 161:
                    errorMessage = "اللقب غير قانوني";
                    break;
                case 151:
                    errorMessage = "رقم الجوال غير متوفر";
                    break;
                case 152:
                    errorMessage = "تم ربط رقم الجوال";
                    break;
                case 150:
                    errorMessage = "خطأ في رمز التحقق";
                    break;
                case 153:
                    errorMessage = "إعادة تعيين كلمة المرور غير صالحة";
                    break;
            }
        }

        return errorMessage;
    }


    public ServiceResult getResult() {
        // Decodes the body bytes as UTF-8 text and parses them with the singleton Gson from
        // GsonFactory; getErrorMessage checks data for null before calling this.
        return GsonFactory.getSingletonGson().fromJson(new String(data, StandardCharsets.UTF_8), ServiceResult.class);
    }

}
