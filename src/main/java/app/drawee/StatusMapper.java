package app.drawee;

import android.net.Uri;

/**
 * Maps the address an image was served from to the status ForwardingListener reports: from the network, from
 * this device, or unknown.
 */
public final class StatusMapper {
    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_NETWORK = 1;
    public static final int STATUS_LOCAL = 2;

    private StatusMapper() {
    }

    public static int map(String url) {
        if (url == null || url.isEmpty()) {
            return STATUS_UNKNOWN;
        }
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || "file".equals(scheme) || "asset".equals(scheme) || "res".equals(scheme)
                || "content".equals(scheme)) {
            return STATUS_LOCAL;
        }
        return "http".equals(scheme) || "https".equals(scheme) ? STATUS_NETWORK : STATUS_UNKNOWN;
    }
}
