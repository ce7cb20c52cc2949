/*
 * Checks the screens that follow a paid first charge. An offer is set on the backend, the main
 * screen is set up, and the test waits for its IM login before the backend reports the payment.
 * Started activities are then drained until both the success and the done screens have been
 * started. The done screen is laid out from its intent to read the points message.
 */
package com.minolin.live.ui;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.me.user.activity.FirstChargeDoneActivity;
import com.minolin.live.ui.me.user.activity.FirstChargeSuccessActivity;
import com.netease.nimlib.LocalIM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Once a first charge is paid, the server's notices open the success screen, then the done screen with the points earned. */
@RunWith(RobolectricTestRunner.class)
public class FirstChargePaidTest {

    @Test
    public void thePaidChargeShowsSuccessThenDone() throws Exception {
        try (LoggedInSession session = new LoggedInSession()) {
            session.backend.setFirstChargeOffer("First pack", 0.99, 6000);
            Robolectric.buildActivity(MainActivity.class).setup();
            // The payment is reported only once LocalIM.account matches the session's uid, that
            // is, after the main screen has logged this user in to IM.
            await(() -> String.valueOf(session.uid).equals(LocalIM.account));
            session.backend.firstChargePaid(session.uid, 120);

            List<String> opened = new ArrayList<>();
            Intent[] done = new Intent[1];
            // Await may evaluate this lambda several times. Each pass takes one started intent off
            // the queue and records its class, so the success screen is counted whichever of the
            // two starts comes first.
            await(() -> {
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null) {
                    opened.add(next.getComponent().getClassName());
                    if (next.getComponent().getClassName().equals(FirstChargeDoneActivity.class.getName())) {
                        done[0] = next;
                    }
                }
                return done[0] != null && opened.contains(FirstChargeSuccessActivity.class.getName());
            });
            FirstChargeDoneActivity screen = Robolectric.buildActivity(FirstChargeDoneActivity.class, done[0]).setup().get();
            // The 120 points passed to firstChargePaid must come back in the done screen's tips
            // text.
            assertEquals("First charge done: 120 points are yours", ((TextView) screen.findViewById(R.id.tv_tips)).getText().toString());
        }
    }
}
