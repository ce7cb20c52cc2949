/*
 * Checks that a reward broadcast from the test backend starts the full-screen effect screen once
 * the main screen's push link is up and the activity template has loaded. It then checks that the
 * effect's GO button leads to the reward screen, which lists the prize set up on the backend.
 */
package com.minolin.live.ui.me.user.activity;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.StartedScreens.open;
import static com.minolin.live.StartedScreens.started;

import android.app.Activity;
import android.widget.TextView;

import com.minolin.core.initial.InitModel;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The server's broadcast of its activity (broadcastRewardEvent) shows the effect over the screen; GO shows the prizes the server gives. */
@RunWith(RobolectricTestRunner.class)
public class ServerWideEffectTest {

    @Test
    public void effectThenItsReward() throws Exception {
        try (LoggedInSession session = new LoggedInSession()) {
            session.backend.setActivityTemplate(7);
            session.backend.addActivityPrize("Golden car", 7);
            Robolectric.buildActivity(MainActivity.class).setup();
            // The broadcast waits until both the push link for this user and the template are
            // ready; sending earlier would race the client's own setup.
            await(() -> session.backend.push.connected(session.uid) && InitModel.get().activityTemplate != null);
            session.backend.broadcastActivityReward(10);

            // The reward screen is looked up only after GO is clicked on the effect screen, so its
            // start comes from that click.
            open(started(ShowServerWideEffectActivity.class)).findViewById(R.id.fl_go).performClick();
            Activity reward = open(started(ServerWideRewardActivity.class));
            await(() -> "Golden car".contentEquals(((TextView) reward.findViewById(R.id.tv_prize_1)).getText()));
        }
    }
}
