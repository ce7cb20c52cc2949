package callback;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that lets one click through per half second: taps that follow sooner are dropped.
 */
public abstract class SingleClickListener implements View.OnClickListener {
    private static final long INTERVAL = 500;
    private long lastClick;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick >= INTERVAL) {
            lastClick = now;
            singleClick(v);
        }
    }

    public abstract void singleClick(View v);
}
