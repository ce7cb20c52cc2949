// Stand-in for DanmakuFlameMaster (master.flame.danmaku; not served by Maven Central): the cache stuffer, which measures and draws each item.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseCacheStuffer {
    /** Proxy: told before an item is first drawn and after it has gone. */
    public interface Proxy {
        void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        void releaseResource(BaseDanmaku danmaku);
    }

    public abstract void clearCaches();

    /** Draws at left, top. */
    public abstract void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread,
                           AndroidDisplayer.DisplayerConfig displayerConfig);

    /** Sets the item's paint width and height. */
    public abstract void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread);
}
