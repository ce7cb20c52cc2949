// Stand-in for DanmakuFlameMaster (master.flame.danmaku; not served by Maven Central): a danmaku view as its click listener sees it.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.IDanmakus;

public interface IDanmakuView {
    interface OnDanmakuClickListener {
        boolean onDanmakuClick(IDanmakus danmakus);

        /** A tap on no item. */
        boolean onViewClick(IDanmakuView view);

        boolean onDanmakuLongClick(IDanmakus danmakus);
    }

    long getCurrentTime();
}
