/*
 * Opens the Me tab for a user whose page has one visitor, and follows the visitors count to
 * VisitorListActivity. The session is made in setUp and closed in tearDown rather than by
 * try-with-resources. The list must show the visitor's nickname. With no VIP level, the bottom bar
 * leading to VIP must be shown.
 */
package com.minolin.live.ui.me.user.activity;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.me.MeFragment;
import com.minolin.live.ui.me.MeFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** The Me tab's visitor count opens the visitors of the user's page; below VIP 3 the list stays locked to its first page. */
@RunWith(RobolectricTestRunner.class)
public class VisitorListActivityTest {

    /**
     * Created fresh for each test by setUp and closed by tearDown, so no state leaks between
     * tests.
     */
    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        session = new LoggedInSession("Mina");
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void visitorsOfMyPageAreListed() {
        long omar = session.backend.addAccount("500000012", "secret8", "Omar", "");
        // Records one visit from Omar to this user's page, so the list has a single row.
        session.backend.visit(omar, session.uid);
        MeFragment meTab = MeFragmentTest.openMeTab("Mina");
        RecyclerView me = meTab.getView().findViewById(R.id.rv_me);
        me.getChildAt(0).findViewById(R.id.tv_visitors).performClick();
        // The Me tab is a fragment, so the started intent is read from the application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VisitorListActivity.class.getName(), next.getComponent().getClassName());

        VisitorListActivity page = Robolectric.buildActivity(VisitorListActivity.class, next).setup().get();
        RecyclerView list = page.findViewById(R.id.visitor_list);
        await(() -> list.getChildCount() > 0);
        // The only seeded visitor must be the first row.
        assertEquals("Omar", ((TextView) list.getChildAt(0).findViewById(R.id.tv_nick)).getText().toString());
        // No VIP level: the bar that leads to VIP shows.
        assertTrue(page.findViewById(R.id.ll_bottom).isShown());
    }
}
