/*
 * Checks Explore's banner list against the fake backend. Two banners are added, and the fragment
 * is attached to a plain FragmentActivity. Once both rows are present and the second is shown, it
 * is tapped, and the started activity must be NewBadgeActivity for the logged-in user.
 */
package com.minolin.live.ui.explore.fragment;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.me.user.activity.NewBadgeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** The Explore tab shows the banners the server keeps, one row each; a tap leads where its jump type says (an app page). */
@RunWith(RobolectricTestRunner.class)
public class ExploreFragmentTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        session = new LoggedInSession();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void showsServerBannersAndATapOpensItsPage() {
        session.backend.addBanner(1, "Spring party", "");
        // Only this banner is given the extra arguments, including the user/honourShipHome app
        // path, and it is the one tapped below.
        session.backend.addBanner(2, "Honours", "", 1, "user/honourShipHome");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ExploreFragment()).commitNow();
        RecyclerView banners = host.findViewById(R.id.banner_list);
        // The check on the second row uses isShown, which holds only when the row and every one of
        // its ancestors are visible.
        await(() -> banners.getChildCount() == 2 && banners.getChildAt(1).isShown());

        banners.getChildAt(1).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewBadgeActivity.class.getName(), next.getComponent().getClassName());
        // The badge screen must receive the session's own uid as userId; a missing extra reads as
        // 0 and fails this check.
        assertEquals(session.uid, next.getLongExtra("userId", 0));
    }
}
