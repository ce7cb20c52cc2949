package com.minolin.live.ui.home.fragment;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.me.user.activity.NewComerRankActivity;
import com.minolin.live.ui.me.user.activity.NewComerRewardsActivity;
import com.minolin.live.ui.me.user.view.NewComerTopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The newcomer page: its room pages have room; its wealth board leads to the newcomer ranks, and their reward button to the honour wall. */
@RunWith(RobolectricTestRunner.class)
public class NewComerHonourWallTest {

    @Test
    public void fromTheNewcomerPageToTheHonourWall() throws Exception {
        try (LoggedInSession session = new LoggedInSession()) {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            NewComerFragment page = NewComerFragment.Factory.create();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(page.getView().findViewById(R.id.vp_home_content).getHeight() > 0);

            // The boards take taps a second apart, on a clock that starts near 0 here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            page.getView().findViewById(R.id.cl_wealth).performClick();
            Intent ranks = shadowOf(host).getNextStartedActivity();
            assertEquals(NewComerRankActivity.class.getName(), ranks.getComponent().getClassName());
            NewComerRankActivity rank = Robolectric.buildActivity(NewComerRankActivity.class, ranks).setup().get();
            rank.findViewById(R.id.btn_reward).performClick();
            Intent rewards = shadowOf(rank).getNextStartedActivity();
            assertEquals(NewComerRewardsActivity.class.getName(), rewards.getComponent().getClassName());

            NewComerRewardsActivity wall = Robolectric.buildActivity(NewComerRewardsActivity.class, rewards).setup().get();
            await(() -> wall.findViewById(R.id.top_view_1) instanceof NewComerTopView);
            assertTrue(session.backend.requests.stream().anyMatch(r -> r.startsWith("/allrank/getNewUserHistoryRank")));
        }
    }
}
