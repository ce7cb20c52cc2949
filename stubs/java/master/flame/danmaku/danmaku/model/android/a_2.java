// Stand-in for DanmakuFlameMaster (master.flame.danmaku; not served by Maven Central): AndroidDisplayer, of which the app names only the display config type.
package master.flame.danmaku.danmaku.model.android;

public class a_2 {
    /** DisplayerConfig. */
    public static class a_3 {
    }
}
