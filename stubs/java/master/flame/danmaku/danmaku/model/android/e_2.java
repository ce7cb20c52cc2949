// Stand-in for DanmakuFlameMaster (master.flame.danmaku; not served by Maven Central): Danmakus, a list of items.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.d_2;
import master.flame.danmaku.danmaku.model.l_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class e_2 implements l_2 {
    final List<d_2> items = new ArrayList<>();

    public e_2() {
    }

    public e_2(Collection<d_2> items) {
        this.items.addAll(items);
    }

    @Override
    public Collection<d_2> b() {
        return items;
    }
}
