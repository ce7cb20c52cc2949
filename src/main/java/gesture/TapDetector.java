/*
 * Detects a single tap from a stream of MotionEvents. A down records the time and position. A move
 * or up beyond touch slop cancels the pending tap. An up within the long-press timeout calls the
 * listener. The constructor calls clear, which leaves no listener, so setListener is needed before
 * any tap is reported.
 */
package gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 单击手势检测
 */
public class TapDetector {
    /**
     * Distance in pixels, scaled to the device, that a pointer may drift from its down point and
     * still count as a tap.
     */
    final float touchSlop;
    boolean pressed;
    boolean tapPending;
    long downTime;
    float downX;
    float downY;
    OnTapListener listener;

    public TapDetector(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        clear();
    }

    public static TapDetector create(Context context) {
        return new TapDetector(context);
    }

    public void clear() {
        this.listener = null;
        resetState();
    }

    public boolean isPressed() {
        return pressed;
    }

    public boolean onTouchEvent(MotionEvent m) {
        // getAction keeps the pointer-index bits, so multi-pointer actions match no case and leave
        // the state unchanged.
        int action = m.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                tapPending = true;
                downTime = m.getEventTime();
                downX = m.getX();
                downY = m.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(m.getX() - downX) > touchSlop
                        || Math.abs(m.getY() - downY) > touchSlop) {
                    tapPending = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                pressed = false;
                if (Math.abs(m.getX() - downX) > touchSlop
                        || Math.abs(m.getY() - downY) > touchSlop) {
                    tapPending = false;
                }
                // Example: a down at 1000 ms and an up at 1300 ms with a 400 ms timeout gives 300
                // ≤ 400, so onClick fires. The boolean that onClick returns is ignored.
                if (tapPending && m.getEventTime() - downTime <= ViewConfiguration.getLongPressTimeout() && listener != null) {
                    listener.onClick();

                }
                tapPending = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                tapPending = false;
                break;
        }
        // Every event is reported as consumed, so the view keeps getting the rest of the gesture.
        return true;
    }

    public void resetState() {
        pressed = false;
        tapPending = false;
    }

    public void setListener(OnTapListener listener) {
        this.listener = listener;
    }

    public interface OnTapListener {
        boolean onClick();
    }
}
