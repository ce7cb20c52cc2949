// Stand-in for SVGAPlayer (not served by Maven Central; it decodes and renders SVGA files natively): "decodes" an asset or URL into an entity that keeps its source, and reports it on the main thread. An asset
// that is not there is an error; a URL is not fetched.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /** Told of the audio files an animation plays; the stand-in plays none. */
    public interface PlayCallback {
        void onPlay(List<File> files);
    }

    private static final SVGAParser sShared = new SVGAParser(null);
    private static final Handler sMain = new Handler(Looper.getMainLooper());
    private Context context;

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static SVGAParser shareParser() {
        return sShared;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        decodeFromAssets(name, callback);
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        boolean found = false;
        if (context != null && name != null) {
            try (InputStream in = context.getAssets().open(name)) {
                found = true;
            } catch (IOException e) {
                if (com.opensource.svgaplayer.utils.log.SVGALogger.enabled) Log.w("SVGAParser", "no asset " + name);
            }
        }
        complete(found ? new SVGAVideoEntity(name) : null, callback);
    }

    /** decodeFromURL at a frame size; the stand-in decodes no frames. */
    public void decodeFromURL(URL url, ParseCompletion callback, PlayCallback playCallback, int frameWidth, int frameHeight) {
        decodeFromURL(url, callback);
    }

    public void decodeFromURL(URL url, ParseCompletion callback, PlayCallback playCallback) {
        decodeFromURL(url, callback);
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        complete(url == null ? null : new SVGAVideoEntity(url.toString()), callback);
    }

    private static void complete(SVGAVideoEntity entity, ParseCompletion callback) {
        if (callback == null) return;
        sMain.post(() -> {
            if (entity != null) callback.onComplete(entity);
            else callback.onError();
        });
    }
}
