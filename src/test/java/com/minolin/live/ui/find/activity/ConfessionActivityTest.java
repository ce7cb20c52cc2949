package com.minolin.live.ui.find.activity;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minolin.core.UriProvider;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The confession wall: it opens with its first page, and a page that fails is asked for again when the user pulls up once more. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class ConfessionActivityTest {

    private HttpServer server;
    private final List<String> pages = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/confessionWall/getWall", exchange -> {
            String page = exchange.getRequestURI().getRawQuery().replaceAll(".*pageNum=(\\d+).*", "$1");
            pages.add(page);
            // Page 1 holds one gift; later pages fail.
            byte[] out = (page.equals("1") ? "{\"code\":200,\"message\":\"success\",\"data\":[{\"sendUid\":1,\"sendNick\":\"Amy\",\"receiveUid\":2,"
                    + "\"receiveNick\":\"Bob\",\"giftNum\":1,\"picUrl\":\"\"}]}" : "error").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(page.equals("1") ? 200 : 500, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        UriProvider.initDomain("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
        LoggedInSession.forgetGlideRequests();
    }

    @Test
    public void theWallOpensWithItsFirstPage() {
        ConfessionActivity activity = Robolectric.buildActivity(ConfessionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.receiver);
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        assertEquals(List.of("1"), pages);
    }

    @Test
    public void aPageThatFailsIsAskedForAgain() {
        ConfessionActivity activity = Robolectric.buildActivity(ConfessionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.receiver);
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);

        View layout = activity.findViewById(R.id.smart_refresh_layout);
        await(() -> {
            pullUp(layout);
            return pages.size() >= 3;
        });
        assertEquals(List.of("1", "2", "2"), List.copyOf(pages).subList(0, 3));
    }

    /** Pulls the list up past the footer, as a user asks for more. */
    public static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 550, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 100, 0));
    }
}
