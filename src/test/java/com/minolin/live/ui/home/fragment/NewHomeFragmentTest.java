/*
 * Checks the region tab of Home's party page, hosted as a MainFragment in a bare FragmentActivity
 * with a new LoggedInSession for each test. Two accounts in different regions each open a room.
 * The first tap on the SA tab shows only the SA room, and a second tap starts RegionsActivity,
 * which the test builds from that intent, picks EG in and waits on until it finishes. The party
 * list is then polled until it holds the EG room instead.
 */
package com.minolin.live.ui.home.fragment;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.ui.home.fragment.HomeLists.find;
import static com.minolin.live.ui.home.fragment.HomeLists.tap;
import static com.minolin.live.ui.home.fragment.HomeLists.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.minolin.live.LoggedInSession;
import com.minolin.live.ui.login.activity.RegionsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;

/** Home's Party page: its region tab lists the rooms of the user's region; tapped again it picks another region (RegionsActivity). */
@RunWith(RobolectricTestRunner.class)
public class NewHomeFragmentTest {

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
    public void regionTabListsTheRoomsOfThePickedRegion() {
        // Each account gets its own region, so the list under key "2" can tell the two rooms
        // apart.
        long saudi = session.backend.addAccount("500000010", "pw", "A", "");
        long egyptian = session.backend.addAccount("500000011", "pw", "B", "");
        session.backend.setRegion(saudi, "SA");
        session.backend.setRegion(egyptian, "EG");
        session.backend.openRoom(saudi, "Riyadh nights");
        session.backend.openRoom(egyptian, "Cairo talk");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainFragment()).commitNow();
        NewHomeFragment party = find(host, NewHomeFragment.class);

        // The same tab is tapped twice: the first time to show its list, the second time to open
        // the region picker.
        tap(party.getView(), "SA");
        await(() -> titles(party, "2").equals(List.of("Riyadh nights")));
        tap(party.getView(), "SA");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RegionsActivity.class.getName(), next.getComponent().getClassName());
        // The fallback passed is true, so the check fails both when the extra is missing and when
        // it is true.
        assertFalse(next.getBooleanExtra("isNewComer", true));
        RegionsActivity regions = Robolectric.buildActivity(RegionsActivity.class, next).setup().get();
        // EG is tapped only after the picker's World entry.
        tap(regions.getWindow().getDecorView(), "World");
        tap(regions.getWindow().getDecorView(), "EG");
        // The picker finishes after a pick, and only then is the party list expected to reload
        // with the new region.
        await(regions::isFinishing);
        await(() -> titles(party, "2").equals(List.of("Cairo talk")));
    }
}
