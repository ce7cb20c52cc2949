// Stand-in for DanmakuFlameMaster (master.flame.danmaku; not served by Maven Central): IDanmakuView and its click listener.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.l_2;

public interface f_2 {
    /** OnDanmakuClickListener. */
    interface a_2 {
        /** onDanmakuClick. */
        boolean a(l_2 danmakus);

        /** onViewClick: a tap on no item. */
        boolean b(f_2 view);

        /** onDanmakuLongClick. */
        boolean c(l_2 danmakus);
    }

    long getCurrentTime();
}
