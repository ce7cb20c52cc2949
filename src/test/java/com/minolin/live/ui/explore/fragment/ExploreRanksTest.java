/*
 * Builds three accounts, two couples with values 100 and 500, and one game score, then mounts
 * ExploreFragment and checks its CP rank and game rank sections. Each tap on a "more" button or a
 * row is checked through the "url" extra of the intent Robolectric records, not by opening the web
 * screen.
 */
package com.minolin.live.ui.explore.fragment;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.ui.home.fragment.MainFragmentTest.shownText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import app.urls.WebUrls;

/** Explore's CP rank shows the couples by value and its "more" opens the CP garden's rank; the game rank shows each game and opens its board. */
@RunWith(RobolectricTestRunner.class)
public class ExploreRanksTest {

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
    public void showsTheCpAndGameRanksAndOpensTheirBoards() throws InterruptedException {
        long ann = session.backend.addAccount("500000010", "pw", "Ann", "");
        long bob = session.backend.addAccount("500000011", "pw", "Bob", "");
        long cid = session.backend.addAccount("500000012", "pw", "Cid", "");
        session.backend.addCp(ann, cid, 100, "Old friends");
        session.backend.addCp(ann, bob, 500, "Forever");
        session.backend.addGameScore("ludo", "Ludo", bob, 30);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ExploreFragment()).commitNow();
        View root = host.getWindow().getDecorView();

        // The shown line joins the pair's names and the couple's title.
        await(() -> shownText(root, "Ann & Bob: Forever") != null);
        // The first child of the rank view must hold exactly four children, though only two
        // couples exist.
        assertEquals(4, ((ViewGroup) ((ViewGroup) host.findViewById(R.id.cp_rank_view)).getChildAt(0)).getChildCount());
        host.findViewById(R.id.cp_more).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // The "more" tap must start a screen whose url extra is exactly the CP garden rank
        // address.
        assertEquals(WebUrls.CP_GARDEN_RANK, shadowOf(app).getNextStartedActivity().getStringExtra("url"));

        await(() -> shownText(root, "Ludo") != null);
        // The web screen opens once a second at most.
        Thread.sleep(1000);
        ((View) shownText(root, "Ludo").getParent()).performClick();
        // The row's URL carries the key passed to addGameScore as rankKey, so tapping "Ludo" opens
        // the board for "ludo".
        assertEquals(WebUrls.GAME_RANK + "?rankKey=ludo", shadowOf(app).getNextStartedActivity().getStringExtra("url"));
    }
}
