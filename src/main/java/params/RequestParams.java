package params;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * The request parameters every call of the app's API carries, and the factory of a request's
 * parameter map. ChatApplication sets the language, time zone and multi-app flag at start;
 * the auth core sets uid and ticket at login.
 */
public class RequestParams {
    public static String language = "en-US";
    public static String systemLanguage = "en";
    public static String timeZone = TimeZone.getDefault().getID();
    /** "1" when the app runs as a cloned copy (another user profile or app twin). */
    public static String multiApp = "0";
    /** "1" on an emulator. */
    public static String simulatorFlag = "0";
    public static long uid;
    public static String ticket;

    /** A new parameter map holding the common parameters. */
    public static Map<String, String> create() {
        return addCommonParams(new HashMap<>());
    }

    /** A new parameter map holding the common parameters and the logged-in user's uid and ticket. */
    public static Map<String, String> getDefaultParams() {
        Map<String, String> params = create();
        params.put("uid", String.valueOf(uid));
        if (ticket != null) {
            params.put("ticket", ticket);
        }
        return params;
    }

    public static Map<String, String> addCommonParams(Map<String, String> params) {
        params.put("language", language);
        params.put("systemLanguage", systemLanguage);
        params.put("timeZone", timeZone);
        params.put("multiApp", multiApp);
        return params;
    }

    /** Re-reads the device time zone, e.g. before requests sent again after a reconnect. */
    public static void refresh() {
        timeZone = TimeZone.getDefault().getID();
    }
}
