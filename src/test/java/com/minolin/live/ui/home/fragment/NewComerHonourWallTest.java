/*
 * Walks one chain of screens from the newcomer page to the honour wall, building each next
 * activity from the intent the previous one started. Robolectric does not launch started
 * activities itself, so each step reads getNextStartedActivity from the screen that started it and
 * builds the target with that intent. The main looper is idled before the board tap, and results
 * that arrive later, such as the rules view, the top views and the prize fragment, are polled with
 * await. The prize helper walks the ViewPager2 fragments by their tags to reach the wealth board's
 * first prize view.
 */
package com.minolin.live.ui.home.fragment;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.me.user.activity.NewComerRankActivity;
import com.minolin.live.ui.me.user.activity.NewComerRewardsActivity;
import com.minolin.live.ui.me.user.activity.ShowHeadwearActivity;
import com.minolin.live.ui.me.user.view.NewComerTopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The newcomer page: its room pages have room; its wealth board leads to the newcomer ranks, which show their rules,
 * and their reward button to the honour wall, whose awards page previews a prize.
 */
@RunWith(RobolectricTestRunner.class)
public class NewComerHonourWallTest {

    @Test
    public void fromTheNewcomerPageToTheHonourWall() throws Exception {
        // try-with-resources closes the session even when an assertion fails.
        try (LoggedInSession session = new LoggedInSession()) {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // The page is built through its Factory and added alone, without MainFragment around
            // it.
            NewComerFragment page = NewComerFragment.Factory.create();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            // Idling runs the posted layout passes, so the pager has a measured height to check.
            shadowOf(Looper.getMainLooper()).idle();
            // A height of zero would mean the room pages were laid out with no space.
            assertTrue(page.getView().findViewById(R.id.vp_home_content).getHeight() > 0);

            // The boards take taps a second apart, on a clock that starts near 0 here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            page.getView().findViewById(R.id.cl_wealth).performClick();
            // Read from the host's shadow, since the fragment starts the ranks screen from its
            // host activity.
            Intent ranks = shadowOf(host).getNextStartedActivity();
            assertEquals(NewComerRankActivity.class.getName(), ranks.getComponent().getClassName());
            NewComerRankActivity rank = Robolectric.buildActivity(NewComerRankActivity.class, ranks).setup().get();
            // tv_rule may not exist until the query's answer arrives, so the test waits for it
            // before reading its text.
            rank.findViewById(R.id.btn_query).performClick();
            await(() -> rank.findViewById(R.id.tv_rule) != null);
            assertEquals(rank.getString(R.string.newcomer_rules), ((TextView) rank.findViewById(R.id.tv_rule)).getText().toString());
            rank.findViewById(R.id.btn_reward).performClick();
            // The reward button's start is queued on the ranks screen's shadow, not the host's.
            Intent rewards = shadowOf(rank).getNextStartedActivity();
            assertEquals(NewComerRewardsActivity.class.getName(), rewards.getComponent().getClassName());

            NewComerRewardsActivity wall = Robolectric.buildActivity(NewComerRewardsActivity.class, rewards).setup().get();
            // The top views are only placed once the wall's data has loaded; the backend's request
            // log then shows the history rank was asked for.
            await(() -> wall.findViewById(R.id.top_view_1) instanceof NewComerTopView);
            assertTrue(session.backend.requests.stream().anyMatch(r -> r.startsWith("/allrank/getNewUserHistoryRank")));

            // The honorary awards: the first place's first prize opens its preview.
            ((ViewPager2) wall.findViewById(R.id.vp_content)).setCurrentItem(1, false);
            // Both the view and its tag must be present before the click; the view alone can exist
            // before its tag is set.
            await(() -> prize(wall) != null && prize(wall).getTag() != null);
            prize(wall).performClick();
            assertEquals(ShowHeadwearActivity.class.getName(), shadowOf(wall).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The wealth board's first prize on the honorary awards page, once shown. */
    private static View prize(NewComerRewardsActivity wall) {
        // FragmentStateAdapter tags its fragments "f" plus the item id, so "f1" is page 1 of the
        // wall and "f0" the first page inside it; each step yields null until created, which lets
        // the await above retry.
        Fragment awards = wall.getSupportFragmentManager().findFragmentByTag("f1");
        Fragment wealth = awards == null ? null : awards.getChildFragmentManager().findFragmentByTag("f0");
        return wealth == null || wealth.getView() == null ? null : wealth.getView().findViewById(R.id.iv_top1_reward1);
    }
}
