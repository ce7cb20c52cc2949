/*
 * Drives ConfessionActivity against a PageServer that answers page "1" with a single gift and
 * gives no body for any later page. The first test checks that opening the wall asks only for page
 * 1. The second test pulls the list up repeatedly with pullUp until three pages have been asked
 * for. It then checks that the failed page 2 was asked for again instead of being skipped.
 * wallServer and pullUp are public static so other tests can use the same wall and gesture.
 */
package com.minolin.live.ui.find.activity;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minolin.live.LoggedInSession;
import com.minolin.live.PageServer;
import com.minolin.live.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;

/** The confession wall: it opens with its first page, and a page that fails is asked for again when the user pulls up once more. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class ConfessionActivityTest {

    private PageServer server;

    @Before
    public void setUp() throws IOException {
        server = wallServer();
    }

    /** The gift wall's server (the find page shows the same wall): page 1 holds one gift; later pages fail. */
    public static PageServer wallServer() throws IOException {
        // Returning null for every page except "1" makes page 2 fail each time it is asked for.
        return new PageServer("/confessionWall/getWall", page -> page.equals("1")
                ? "{\"code\":200,\"message\":\"success\",\"data\":[{\"sendUid\":1,\"sendNick\":\"Amy\",\"receiveUid\":2,"
                + "\"receiveNick\":\"Bob\",\"giftNum\":1,\"picUrl\":\"\"}]}" : null);
    }

    @After
    public void tearDown() {
        server.close();
        LoggedInSession.forgetGlideRequests();
    }

    @Test
    public void theWallOpensWithItsFirstPage() {
        ConfessionActivity activity = Robolectric.buildActivity(ConfessionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.receiver);
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        // There is exactly one request, for page 1, so opening the wall alone must not ask for
        // page 2.
        assertEquals(List.of("1"), server.pages());
    }

    @Test
    public void aPageThatFailsIsAskedForAgain() {
        ConfessionActivity activity = Robolectric.buildActivity(ConfessionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.receiver);
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);

        View layout = activity.findViewById(R.id.smart_refresh_layout);
        await(() -> {
            // Each round pulls once; the loop keeps pulling until a third request has reached the
            // server.
            pullUp(layout);
            return server.pages().size() >= 3;
        });
        // The third request repeats page "2", which shows the failure did not advance the page
        // count.
        assertEquals(List.of("1", "2", "2"), server.pages().subList(0, 3));
    }

    /** Pulls the list up past the footer, as a user asks for more. */
    public static void pullUp(View layout) {
        // All four events share the down time t, and their event times step by 10 ms.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        // The pull is a short 50-pixel move, then a 450-pixel one, both upward, before the finger
        // lifts at y 100.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 550, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 100, 0));
    }
}
