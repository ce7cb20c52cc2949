package countdown;

import com.minolin.live.R;

/**
 * The picture of each second of the lucky wheel's start countdown (5 down to 1); longer waits
 * show the 5.
 */
public final class CountdownRes {
    private static final int[] SECONDS = {
            R.drawable.widgets_countdown_1, R.drawable.widgets_countdown_2, R.drawable.widgets_countdown_3,
            R.drawable.widgets_countdown_4, R.drawable.widgets_countdown_5};

    private CountdownRes() {
    }

    public static int getCountdownRes(int secondsLeft) {
        return SECONDS[Math.max(1, Math.min(SECONDS.length, secondsLeft)) - 1];
    }
}
