/*
 * Tests the rank board and the room's ranking screen against a LoggedInSession backend. setUp adds
 * a second account, Finch, in region SA, whose name the opening wealth board must show. shownList
 * finds the wealth board by the tag "f0", which FragmentStateAdapter gives item 0, and returns the
 * shown period page's view, or null until that page is the current one. find does a depth-first
 * search for the first TextView whose text contains a string. The tests poll both helpers with
 * await, since the lists load asynchronously.
 */
package com.minolin.live.ui.rank.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.minolin.live.LoggedInSession.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.rank.fragment.RankFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;

/** The rank board: the wealth board's daily list comes from the server, the week tab shows the weekly list, and the region picker a partition's; the room's ranking marks its selected tab. */
@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException, InterruptedException {
        // A fresh session for each test, closed in tearDown.
        session = new LoggedInSession();
        // The board opens on the caller's partition (Gulf for a user of no country), Finch's.
        session.backend.setRegion(session.backend.addAccount("500000004", "secret8", "Finch", ""), "SA");
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void dayAndWeekListsComeFromTheServer() throws InterruptedException {
        // Built with no intent extras, so it opens on its default board.
        RankActivity activity = Robolectric.buildActivity(RankActivity.class).setup().get();
        // Waits for the board to exist, for page 0 to be current, and for its list to show Finch.
        await(() -> shownList(activity, 0) != null && find(shownList(activity, 0), "Finch") != null);

        // The wealth board's "week" tab (the tab's title view holds the text and takes the click).
        View board = activity.getSupportFragmentManager().findFragmentByTag("f0").getView();
        ((View) find(board, activity.getString(R.string.ranks_week)).getParent()).performClick();
        // Page 1 is the week list; Finch must appear there too.
        await(() -> shownList(activity, 1) != null && find(shownList(activity, 1), "Finch") != null);
    }

    @Test
    public void theRegionPickerShowsAPartitionsBoard() {
        // Wren is put in EG, so the opening list must not show Wren.
        session.backend.setRegion(session.backend.addAccount("500000005", "secret9", "Wren", ""), "EG");
        RankActivity activity = Robolectric.buildActivity(RankActivity.class).setup().get();
        await(() -> shownList(activity, 0) != null && find(shownList(activity, 0), "Finch") != null);
        assertNull(find(shownList(activity, 0), "Wren"));

        // The picker takes one tap a half second (of uptime).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Taps the area button on the wealth board's own view.
        activity.getSupportFragmentManager().findFragmentByTag("f0").getView().findViewById(R.id.ll_area).performClick();
        // The region picker opens as a popup window, so the test reads the application's latest
        // popup, not the activity's views.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Waits until the picker's choices have loaded.
        await(() -> find(picker, "World") != null);
        assertNotNull(find(picker, activity.getString(R.string.global)));
        ((View) find(picker, "World").getParent()).performClick();
        // After World is chosen, the list shows Wren and no longer shows Finch.
        await(() -> find(shownList(activity, 0), "Wren") != null && find(shownList(activity, 0), "Finch") == null);
    }

    @Test
    public void theRoomsRankingOpensWithItsFirstTabMarkedAndATapMarksTheOther() {
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        // Started from a plain activity, so the ranking screen is built from the intent that call
        // recorded.
        RankingChatListActivity.start(room, String.valueOf(session.uid), "1");
        RankingChatListActivity activity = Robolectric.buildActivity(RankingChatListActivity.class,
                shadowOf(room).getNextStartedActivity()).setup().get();
        View top = activity.findViewById(R.id.top_ranking_bt);
        View charm = activity.findViewById(R.id.charm_ranking_bt);
        // The marked tab is the one with a background, so the first tab has one on opening.
        assertNotNull(top.getBackground());

        charm.performClick();
        assertNotNull(charm.getBackground());
        // Marking the charm tab clears the top tab's background, so only one tab is marked at a
        // time.
        assertNull(top.getBackground());
    }

    /** The wealth board's list for the period at page, once that page is the one shown; else null. */
    private static View shownList(RankActivity activity, int page) {
        RankFragment board = (RankFragment) activity.getSupportFragmentManager().findFragmentByTag("f0");
        // Returns null while the pager is on another page, so callers never read a different
        // period's list.
        if (board == null || board.getView() == null
                || ((ViewPager2) board.getView().findViewById(R.id.vp_content)).getCurrentItem() != page) {
            return null;
        }
        // The board's fragments are indexed by page: page 0 is the daily list and page 1 the
        // weekly one.
        return board.getFragments().get(page).getView();
    }

    /**
     * Matches by contains, not equals: a TextView reading "Finch 100" matches "Finch". Children
     * are searched in order, and the first hit is returned.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        // Null when no TextView in the tree contains the text, and also when v itself is null,
        // since null is neither a TextView nor a ViewGroup.
        return null;
    }

}
