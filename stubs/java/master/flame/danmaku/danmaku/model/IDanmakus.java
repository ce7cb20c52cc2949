// Stand-in for DanmakuFlameMaster (master.flame.danmaku; not served by Maven Central): a set of items.
package master.flame.danmaku.danmaku.model;

import java.util.Collection;

public interface IDanmakus {
    Collection<BaseDanmaku> getCollection();
}
