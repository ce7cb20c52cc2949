/*
 * Checks the headline feed in two ways. The first test sends a gift in the live room and waits for
 * the backend to credit the owner. It then mounts ExploreFragment in a bare FragmentActivity and
 * follows its "more" button into HeadlineActivity. The second test runs a local HttpServer that
 * answers only the first page of headlines, scrolls a HeadlineFragment until it asks for page two,
 * and keeps scrolling until that page is asked for again. Both tests poll with await because
 * results arrive asynchronously, and the session opened in setUp is closed in tearDown.
 */
package com.minolin.live.ui.explore.fragment;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.ui.home.fragment.MainFragmentTest.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.UriProvider;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivityTest;
import com.minolin.live.room.RoomSteps;
import com.minolin.live.room.avroom.widget.dialog.RoomGiftDialogTest;
import com.minolin.live.ui.explore.activity.HeadlineActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/** A big gift sent in a room makes a headline: Explore shows it with the day it was sent, and its "more" page (HeadlineActivity) lists it; a page that fails there is asked for again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class ExploreHeadlinesTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        // The session starts with a room, and the gift and the 1000 gold added next are in the
        // backend before the test opens the gift dialog.
        session = LiveRoomActivityTest.startWithRoom();
        session.backend.addGift(7, "Crown", 2, 1000);
        session.backend.addGold(session.uid, 1000);
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void bigGiftShowsAsHeadlineOnExploreAndItsMorePage() throws InterruptedException {
        RoomGiftDialogTest.sendFirstGift(LiveRoomActivityTest.enterRoom());
        // Explore is opened only after the backend shows 1000 diamonds for the owner, so the send
        // has been handled before headlines are loaded.
        await(() -> session.backend.diamondNum(LiveRoomActivityTest.ownerUid) == 1000);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ExploreFragment()).commitNow();
        await(() -> shownText(host.findViewById(R.id.headline_view), "Guest") != null);
        // Dated by the gift's send time: today.
        String today = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).format(new Date());
        // withText finds the view holding the date; startsWith allows more text after the date, as
        // long as it opens with today's yyyy/MM/dd.
        assertTrue(RoomSteps.withText(host.findViewById(R.id.headline_view), today).getText().toString().startsWith(today));
        host.findViewById(R.id.headline_more).performClick();
        // Robolectric only records the started intent; HeadlineActivity is built from that intent
        // on the next lines to check its list.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HeadlineActivity.class.getName(), next.getComponent().getClassName());
        HeadlineActivity headlines = Robolectric.buildActivity(HeadlineActivity.class, next).setup().get();
        await(() -> shownText(headlines.getWindow().getDecorView(), "Guest") != null);
    }

    @Test
    @Config(qualifiers = "w400dp-h200dp")
    public void aPageThatFailsIsAskedForAgain() throws IOException {
        List<String> cursors = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // app's domain is set below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/discover/getBroadcastMsgRecordByCursor", exchange -> {
            // Keeps only the digits after recordId=, so a first-page request with an empty
            // recordId yields "" as its cursor.
            String cursor = exchange.getRequestURI().getRawQuery().replaceAll(".*recordId=(\\d*).*", "$1");
            // The handler runs on the server's thread while the test reads on the main thread,
            // hence the copy-on-write list.
            cursors.add(cursor);
            StringBuilder records = new StringBuilder();
            // Records run from id 20 down to 11, so the last record has recordId 11, which is the
            // cursor expected for page two.
            for (int i = 20; i > 10; i--) {
                records.append(i == 20 ? "" : ",").append("{\"recordId\":").append(i).append(",\"bannerType\":6,\"createTime\":")
                        .append(i).append(",\"data\":{\"boxLevel\":1,\"lastStrawUidAvatar\":\"\"}}");
            }
            // The first page holds a full page of 10; the next one fails.
            byte[] out = (cursor.isEmpty() ? "{\"code\":200,\"message\":\"success\",\"data\":[" + records + "]}" : "error").getBytes(StandardCharsets.UTF_8);
            // Any non-empty cursor gets a 500 status with the body "error".
            exchange.sendResponseHeaders(cursor.isEmpty() ? 200 : 500, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        try {
            UriProvider.initDomain("http://127.0.0.1:" + server.getAddress().getPort());
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            HeadlineFragment headlines = HeadlineFragment.newInstance(1, false);
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, headlines).commitNow();
            RecyclerView list = headlines.getView().findViewById(R.id.headline_list);
            // Ten items means the whole first page is shown.
            await(() -> list.getAdapter().getItemCount() == 10);
            // Scrolling to index 9, the tenth item, brings the end of the list into view; the
            // await then waits for the second request.
            list.scrollToPosition(9);
            await(() -> cursors.size() == 2);

            // The user scrolls up to the top and down to the end again, until the page is asked for again.
            await(() -> {
                // Each round swings to the top and back to the end with the looper idled in
                // between, so the end of the list leaves and reenters view every time.
                list.scrollBy(0, -100_000);
                shadowOf(Looper.getMainLooper()).idle();
                list.scrollBy(0, 100_000);
                return cursors.size() >= 3;
            });
            // The retry must reuse cursor 11 rather than move ahead; List.copyOf snapshots the
            // list so requests arriving meanwhile cannot change the comparison.
            assertEquals(List.of("", "11", "11"), List.copyOf(cursors).subList(0, 3));
        } finally {
            // Stopping the server in finally frees the port even when an await or assertion
            // throws.
            server.stop(0);
        }
    }
}
