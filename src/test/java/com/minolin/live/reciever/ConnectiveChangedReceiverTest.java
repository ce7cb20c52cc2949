/*
 * Checks that a system connectivity broadcast reporting no active network reaches MeFragment, the
 * screen under the fourth tab, which then logs "change2NoConnection" once the main looper has run
 * 2 s on. The session is opened with try-with-resources, so it closes even when the assertion
 * fails.
 */
package com.minolin.live.reciever;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** A change of connectivity, as the system broadcasts it, reaches the screen shown (the Me tab) after the receiver's 2 s pause. */
@RunWith(RobolectricTestRunner.class)
public class ConnectiveChangedReceiverTest {

    @Test
    public void aLostConnectionReachesTheScreenShown() throws Exception {
        try (LoggedInSession session = new LoggedInSession()) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((ViewGroup) main.findViewById(R.id.main_tab_layout)).getChildAt(3).performClick();
            // Running the main looper carries out the tab switch's posted work, so the Me screen
            // is in place before the broadcast goes out.
            shadowOf(Looper.getMainLooper()).idle();

            Application app = RuntimeEnvironment.getApplication();
            // Setting no active network makes the broadcast below describe a lost connection.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // Advancing the main looper by 2000 ms runs the work the receiver posts behind its 2 s
            // pause; a shorter wait would leave the log line unwritten.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            assertTrue(ShadowLog.getLogsForTag("MeFragment").stream().anyMatch(log -> "change2NoConnection".equals(log.msg)));
        }
    }
}
