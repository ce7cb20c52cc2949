// Stand-in for DanmakuFlameMaster (master.flame.danmaku; not served by Maven Central): BaseCacheStuffer, which measures and draws each item.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.d_2;

public abstract class b_2 {
    /** Proxy: told before an item is first drawn and after it has gone. */
    public interface a_2 {
        /** prepareDrawing. */
        void a(d_2 danmaku, boolean fromWorkerThread);

        /** releaseResource. */
        void b(d_2 danmaku);
    }

    /** clearCaches. */
    public abstract void a();

    /** drawDanmaku at left, top. */
    public abstract void c(d_2 danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread,
                           master.flame.danmaku.danmaku.model.android.a_2.a_3 displayerConfig);

    /** measure: sets the item's paint width and height. */
    public abstract void d(d_2 danmaku, TextPaint paint, boolean fromWorkerThread);
}
