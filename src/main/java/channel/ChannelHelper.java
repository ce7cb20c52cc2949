package channel;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/** The install channel written into the app's APK (read by ChannelReader), or null without one. */
public final class ChannelHelper {

    private ChannelHelper() {
    }

    public static String getChannel(Context context) {
        try {
            return ChannelReader.getChannel(new File(context.getApplicationInfo().sourceDir));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
