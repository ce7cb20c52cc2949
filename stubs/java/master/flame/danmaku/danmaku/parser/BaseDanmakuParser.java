// Stand-in for DanmakuFlameMaster (master.flame.danmaku; not served by Maven Central): the source of a view's first items.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.l_2;

public abstract class BaseDanmakuParser {
    protected abstract l_2 parse();

    public l_2 getDanmakus() {
        return parse();
    }
}
