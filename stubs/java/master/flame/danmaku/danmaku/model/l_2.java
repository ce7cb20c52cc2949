// Stand-in for DanmakuFlameMaster (master.flame.danmaku; not served by Maven Central): IDanmakus, a set of items.
package master.flame.danmaku.danmaku.model;

import java.util.Collection;

public interface l_2 {
    /** getCollection. */
    Collection<d_2> b();
}
