/*
 * Checks that the find page's gift wall asks again for a page that failed, on the user's next
 * pull-up. ConfessionActivityTest.wallServer supplies a PageServer that records each page number
 * requested. The test adds NewFindFragment to a bare host activity and waits for the first page's
 * single item. It then keeps pulling up until three requests are recorded and checks that they
 * came in the order 1, 2, 2. The server is closed after each test.
 */
package com.minolin.live.ui.newfind.fragment;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.ui.find.activity.ConfessionActivityTest.pullUp;
import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minolin.live.PageServer;
import com.minolin.live.R;
import com.minolin.live.ui.find.activity.ConfessionActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;

/** The find page's gift wall: a page that fails is asked for again when the user pulls up once more. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class NewFindFragmentTest {

    private PageServer server;

    @Before
    public void setUp() throws IOException {
        server = ConfessionActivityTest.wallServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void aPageThatFailsIsAskedForAgain() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewFindFragment find = new NewFindFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, find).commitNow();
        RecyclerView list = find.getView().findViewById(R.id.receiver);
        // Waits for page 1 to load before pulling, so every pull-up that follows asks for a later
        // page.
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);

        // The test pulls again on each poll, because one pull may land while a load is still
        // running; polling stops once three requests have come in.
        await(() -> {
            pullUp(find.getView().findViewById(R.id.smart_refresh_layout));
            return server.pages().size() >= 3;
        });
        // Page 2 asked for twice means the page number did not move past the failed page; a "3" in
        // third place would mean the failed page was skipped.
        assertEquals(List.of("1", "2", "2"), server.pages().subList(0, 3));
    }
}
