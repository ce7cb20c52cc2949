// Stand-in for DanmakuFlameMaster (master.flame.danmaku; not served by Maven Central): BaseDanmaku, one scrolling item with the app's tag and its measured size.
package master.flame.danmaku.danmaku.model;

public class d_2 {
    /** tag: what the app attached. */
    public Object e;
    /** paintWidth, set when measured. */
    public float o;
    /** paintHeight, set when measured. */
    public float p;
    /** padding. */
    public int m;
    /** priority. */
    public int n;
    /** isLive. */
    public boolean y;
    final int type;
    long time;
    /** Where it was last drawn, for taps; NaN until drawn. */
    float left = Float.NaN, top;

    public d_2(int type) {
        this.type = type;
    }

    /** setTime: when it enters, in the view's time. */
    public void B(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public boolean contains(float x, float y) {
        return !Float.isNaN(left) && x >= left && x <= left + o && y >= top && y <= top + p;
    }

    public void setPosition(float left, float top) {
        this.left = left;
        this.top = top;
    }
}
