// Stand-in for DanmakuFlameMaster (master.flame.danmaku; not served by Maven Central): DanmakuTimer, the view's clock in ms.
package master.flame.danmaku.danmaku.model;

public class f_2 {
    public long currMillisecond;
}
