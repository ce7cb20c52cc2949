/*
 * Runs SplashActivity twice against a backend that serves one splash banner. On the first run the
 * banner is only fetched into DemoCache, and the app moves on to MainActivity. The second run
 * shows the banner, and a tap on it also leads to MainActivity. The banner's target page opens
 * only after the ticket request that follows the main screen's start. The started helper polls the
 * application's started intents until one targets the given screen, dropping any others along the
 * way.
 */
package com.minolin.live.ui.launch.activity;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.minolin.core.DemoCache;
import com.minolin.core.auth.IAuthCore;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.MainActivity;
import com.minolin.live.ui.me.user.activity.SVipHonorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The splash banner from the server: fetched at one start, shown at the next, and a tap on it leads to its target once the user is logged in. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void aTapOnTheSplashBannerLeadsToItsTargetAfterLogin() throws Exception {
        try (LoggedInSession session = new LoggedInSession()) {
            // The target carries a year query parameter, which the last check reads back as the
            // honour screen's "year" extra.
            session.backend.setSplash("Honour hall", "splash.png", 1, "user/svipHallHonor?year=2024");
            Robolectric.buildActivity(SplashActivity.class).setup();
            // The first start has done its fetch once DemoCache returns splash info.
            await(() -> DemoCache.readSplashInfo() != null);
            // getNextStartedActivity removes what it returns, so taking this intent leaves later
            // waits to see only newer starts.
            started(MainActivity.class);

            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // One second of looper time lets the banner and the skip text show before the checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            TextView skip = splash.findViewById(R.id.tv_jump);
            assertEquals(View.VISIBLE, skip.getVisibility());
            splash.findViewById(R.id.iv_splash).performClick();
            Intent main = started(MainActivity.class);

            Robolectric.buildActivity(MainActivity.class, main).setup();
            // The start's ticket request logs in to the IM again; the banner's page opens after it.
            CoreManager.getCore(IAuthCore.class).requestTicket();
            // The honour screen is awaited only after the ticket request, as the page opens after
            // that login.
            assertEquals("2024", started(SVipHonorActivity.class).getStringExtra("year"));
        }
    }

    /**
     * Waits for, and returns, the first started intent aimed at the given screen; the array hands
     * it out of the lambda.
     */
    private static Intent started(Class<? extends Activity> screen) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null && next[0].getComponent() != null
                && screen.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }
}
