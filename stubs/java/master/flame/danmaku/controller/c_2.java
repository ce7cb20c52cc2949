// Stand-in for DanmakuFlameMaster (master.flame.danmaku; not served by Maven Central): DrawHandler, of which the app uses the callback.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.d_2;

public final class c_2 {
    /** Callback. */
    public interface d_2 {
        /** prepared. */
        void c();

        /** updateTimer. */
        void b(master.flame.danmaku.danmaku.model.f_2 timer);

        /** danmakuShown. */
        void d(master.flame.danmaku.danmaku.model.d_2 danmaku);

        /** drawingFinished. */
        void a();
    }

    private c_2() {
    }
}
