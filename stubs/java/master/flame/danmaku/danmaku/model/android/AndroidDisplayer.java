// Stand-in for DanmakuFlameMaster (master.flame.danmaku; not served by Maven Central): the displayer, of which the app names only the display config type.
package master.flame.danmaku.danmaku.model.android;

public class AndroidDisplayer {
    public static class DisplayerConfig {
    }
}
