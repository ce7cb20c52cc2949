// Stand-in for DanmakuFlameMaster (master.flame.danmaku; not served by Maven Central): a list of items.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Danmakus implements IDanmakus {
    final List<BaseDanmaku> items = new ArrayList<>();

    public Danmakus() {
    }

    public Danmakus(Collection<BaseDanmaku> items) {
        this.items.addAll(items);
    }

    @Override
    public Collection<BaseDanmaku> getCollection() {
        return items;
    }
}
