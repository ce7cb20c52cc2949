// Stand-in for DanmakuFlameMaster (master.flame.danmaku; not served by Maven Central): one scrolling item with the app's tag and its measured size.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    /** What the app attached. */
    public Object tag;
    /** Set when measured. */
    public float paintWidth;
    /** Set when measured. */
    public float paintHeight;
    public int padding;
    public int priority;
    public boolean isLive;
    final int type;
    long time;
    /** Where it was last drawn, for taps; NaN until drawn. */
    float left = Float.NaN, top;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    /** When it enters, in the view's time. */
    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public boolean contains(float x, float y) {
        return !Float.isNaN(left) && x >= left && x <= left + paintWidth && y >= top && y <= top + paintHeight;
    }

    public void setPosition(float left, float top) {
        this.left = left;
        this.top = top;
    }
}
