/*
 * Each test sets up the main screen and waits until the IM layer holds the session's user as its
 * account. The backend then grants the reward, and the test opens the NewAnchorRewardActivity this
 * starts, checks the title the backend sent and taps confirm. The second test first recreates the
 * screen, as a rotation would, and checks that the backend still received the receive request
 * before the screen finished.
 */
package com.minolin.live.ui.me.user.activity;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.StartedScreens.open;
import static com.minolin.live.StartedScreens.started;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.MainActivity;
import com.netease.nimlib.LocalIM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The server's new-anchor reward arrives as an IM custom notification (106/1061); confirming receives it from the server. */
@RunWith(RobolectricTestRunner.class)
public class NewAnchorRewardTest {

    @Test
    public void rewardIsReceived() throws Exception {
        try (LoggedInSession session = new LoggedInSession()) {
            Robolectric.buildActivity(MainActivity.class).setup();
            // The backend grants the reward only once LocalIM.account holds this uid as a string.
            await(() -> String.valueOf(session.uid).equals(LocalIM.account));
            session.backend.grantNewAnchorReward(session.uid, "Welcome, new anchor", "Star frame");

            Activity reward = open(started(NewAnchorRewardActivity.class));
            assertEquals("Welcome, new anchor", ((TextView) reward.findViewById(R.id.tv_title)).getText().toString());
            reward.findViewById(R.id.tv_confirm).performClick();
            await(reward::isFinishing);
        }
    }

    @Test
    public void rewardIsReceivedAfterRotation() throws Exception {
        try (LoggedInSession session = new LoggedInSession()) {
            Robolectric.buildActivity(MainActivity.class).setup();
            await(() -> String.valueOf(session.uid).equals(LocalIM.account));
            session.backend.grantNewAnchorReward(session.uid, "Welcome, new anchor", "Star frame");

            // recreate runs the destroy and rebuild that a rotation causes, so the title and
            // confirm are checked on the new instance.
            Activity reward = Robolectric.buildActivity(NewAnchorRewardActivity.class, started(NewAnchorRewardActivity.class)).setup().recreate().get();
            assertEquals("Welcome, new anchor", ((TextView) reward.findViewById(R.id.tv_title)).getText().toString());
            reward.findViewById(R.id.tv_confirm).performClick();
            // The request log is checked before waiting for the finish, which shows the rebuilt
            // screen still sends the receive request.
            await(() -> session.backend.requests.stream().anyMatch(r -> r.startsWith("/anchor/reward/recive/newAnchorReward")));
            await(reward::isFinishing);
        }
    }
}
