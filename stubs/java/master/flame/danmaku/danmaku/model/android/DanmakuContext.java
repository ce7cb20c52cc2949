// Stand-in for DanmakuFlameMaster (master.flame.danmaku; not served by Maven Central): the settings of a danmaku view and the factory of its items.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.d_2;

public class DanmakuContext {
    /** DanmakuFactory. */
    public static class Factory {
        /** createDanmaku of a type (1 = scrolling right to left). */
        public d_2 b(int type) {
            return new d_2(type);
        }
    }

    /** mDanmakuFactory. */
    public final Factory A = new Factory();
    public float scrollSpeedFactor = 1f;
    public float scaleTextSize = 1f;
    public b_2 cacheStuffer;
    public b_2.a_2 cacheStufferProxy;
    public Map<Integer, Integer> maxLines = new HashMap<>();
    public boolean duplicateMerging;

    /** create. */
    public static DanmakuContext a() {
        return new DanmakuContext();
    }

    /** setDuplicateMergingEnabled. */
    public DanmakuContext n(boolean enabled) {
        duplicateMerging = enabled;
        return this;
    }

    /** setScrollSpeedFactor: above 1 scrolls slower. */
    public DanmakuContext s(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    /** setScaleTextSize. */
    public DanmakuContext r(float scale) {
        scaleTextSize = scale;
        return this;
    }

    /** setCacheStuffer. */
    public DanmakuContext j(b_2 stuffer, b_2.a_2 proxy) {
        cacheStuffer = stuffer;
        cacheStufferProxy = proxy;
        return this;
    }

    /** setMaximumLines, per item type. */
    public DanmakuContext q(Map<Integer, Integer> lines) {
        maxLines = lines;
        return this;
    }

    /** preventOverlapping: items here never overlap, each keeps its line. */
    public DanmakuContext h(Map<Integer, Boolean> overlapping) {
        return this;
    }
}
