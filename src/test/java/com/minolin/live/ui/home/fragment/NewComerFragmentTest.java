/*
 * Checks the newcomer page of Home by hosting a MainFragment in a bare FragmentActivity, with a
 * new LoggedInSession for each test whose backend is seeded before the fragment is added. The test
 * taps the page's tab by its label, finds the NewComerFragment and polls its lists until the
 * seeded rooms appear. It then narrows the list to one region and taps the charm tile, checking
 * which screen the started intent targets and which tab it asks for.
 */
package com.minolin.live.ui.home.fragment;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.ui.home.fragment.HomeLists.find;
import static com.minolin.live.ui.home.fragment.HomeLists.tap;
import static com.minolin.live.ui.home.fragment.HomeLists.titles;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.me.user.activity.NewComerRankActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

/** Home's New page: the newcomers' rooms (newest first), those of the user's region, and the newcomer ranks. */
@RunWith(RobolectricTestRunner.class)
public class NewComerFragmentTest {

    /**
     * Created before each test and closed after it; its backend holds the accounts and rooms the
     * page lists.
     */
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
    public void listsNewcomerRoomsAndOpensTheNewcomerRanks() {
        // The second account opens its room second, and the newest-first list below expects that
        // room ahead of the first one.
        long earlier = session.backend.addAccount("500000010", "pw", "A", "");
        long later = session.backend.addAccount("500000011", "pw", "B", "");
        // Only the earlier account gets a region, so the SA filter below should leave just its
        // room.
        session.backend.setRegion(earlier, "SA");
        session.backend.openRoom(earlier, "First steps");
        session.backend.openRoom(later, "Just joined");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views exist for the tab tap that
        // follows.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainFragment()).commitNow();

        // The tab is found by its text with one space on each side.
        tap(host.getWindow().getDecorView(), " " + host.getString(R.string.new1) + " ");
        NewComerFragment newcomers = find(host, NewComerFragment.class);
        // Two lists are read back under different keys: "6" should hold both rooms, newest first,
        // and after the SA tap "7" should hold only the SA room.
        await(() -> titles(newcomers, "6").equals(List.of("Just joined", "First steps")));
        tap(newcomers.getView(), "SA");
        await(() -> titles(newcomers, "7").equals(List.of("First steps")));

        // The tile takes one tap a half second (of uptime).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        newcomers.getView().findViewById(R.id.cl_charm).performClick();
        // The intent is read from the application's shadow, where starts from any context are
        // queued.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewComerRankActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra falls back to 0 here, so the check fails both when the extra is missing and
        // when it names another tab.
        assertEquals(1, next.getIntExtra("tabPos", 0));
    }
}
