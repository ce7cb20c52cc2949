/*
 * Runs RandomGiftDetailActivity against a JDK HttpServer on a free local port. The server answers
 * the gift record path with an empty success list and records the query and body of every request.
 * The screen's opening load is the first request. A synthetic downward drag on the swipe_refresh
 * view must then produce a second request, asking for page 1 of record 42 with a page size of 20.
 * awaitRequests drives the main looper until the expected count arrives, then checks that no extra
 * request came.
 */
package com.minolin.live.ui.me.bills.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.minolin.core.UriProvider;
import com.minolin.live.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Pull to refresh on the random gift record screen: the pull reaches the screen's listener, which asks the server for page 1 again. */
@RunWith(RobolectricTestRunner.class)
public class RandomGiftDetailActivityTest {

    private HttpServer server;
    /**
     * A CopyOnWriteArrayList is used because the server's handler threads add to it while the test
     * thread reads it.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port; the chosen port is read back through getAddress
        // after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/billgiftrecord/getRandomGiftRecord", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String query = exchange.getRequestURI().getRawQuery();
            // Query and body are joined with "&" so a parameter is found wherever the app sent it.
            // For example, no query and a body of "pageNum=1" record "&pageNum=1".
            requests.add((query == null ? "" : query) + "&" + body);
            byte[] out = "{\"code\":200,\"message\":\"success\",\"data\":[]}".getBytes(StandardCharsets.UTF_8);
            // The length given is the byte count of the response, so the body is sent with a fixed
            // length.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // The domain is set after start, once the port is known, and before the activity is built.
        UriProvider.initDomain("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void pullDownRequestsTheFirstPageAgain() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RandomGiftDetailActivity.class).putExtra("recordID", "42");
        RandomGiftDetailActivity activity = Robolectric.buildActivity(RandomGiftDetailActivity.class, intent).setup().get();
        awaitRequests(1);

        View layout = activity.findViewById(R.id.swipe_refresh);
        // All four events share t as their down time, and their event times are 10 ms apart.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 150, 0));
        // The finger moves from y = 100 to 150 and then to 600, a 500-pixel pull downward.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 600, 0));
        // Lifting the finger at the end point releases the pull.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 600, 0));
        awaitRequests(2);

        String refresh = requests.get(1);
        // The recorded request is the failure message, so a failing run shows what was actually
        // sent.
        assertTrue(refresh, refresh.contains("pageNum=1") && refresh.contains("recordId=42") && refresh.contains("pageSize=20"));
    }

    private void awaitRequests(int count) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (requests.size() < count) {
            assertTrue("requests: " + requests, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle runs any remaining work, and the exact equality then rejects an extra
        // request that arrived in the meantime.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, requests.size());
    }
}
