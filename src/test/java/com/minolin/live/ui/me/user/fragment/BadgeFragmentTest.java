package com.minolin.live.ui.me.user.fragment;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.UriProvider;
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

/** The badge grid's load-more: a page the server refuses is asked for again when the user scrolls back to the end. */
@RunWith(RobolectricTestRunner.class)
// A short screen, so the grid's rows scroll.
@Config(qualifiers = "w400dp-h200dp")
public class BadgeFragmentTest {

    private HttpServer server;
    private final List<String> pages = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/user/space/page", exchange -> {
            String page = exchange.getRequestURI().getRawQuery().replaceAll(".*pageNum=(\\d+).*", "$1");
            pages.add(page);
            StringBuilder medals = new StringBuilder();
            for (int i = 0; i < 12; i++) {
                medals.append(i == 0 ? "" : ",").append("{\"medalId\":").append(i + 1).append(",\"medalName\":\"Medal ").append(i).append("\",\"picUrl\":\"\"}");
            }
            // Page 1 holds a full page of 12 medals; the server is busy for later pages.
            String body = page.equals("1") ? "{\"code\":200,\"message\":\"success\",\"data\":{\"medalList\":[" + medals + "]}}" : "{\"code\":500,\"message\":\"busy\"}";
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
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
    }

    @Test
    public void aRefusedPageIsAskedForAgain() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BadgeFragment badges = BadgeFragment.newInstance(7);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, badges).commitNow();
        RecyclerView list = badges.getView().findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        await(() -> pages.size() == 2);

        // The user scrolls up to the top and down to the end again, until the page is asked for again.
        await(() -> {
            list.scrollBy(0, -100_000);
            shadowOf(Looper.getMainLooper()).idle();
            list.scrollBy(0, 100_000);
            return pages.size() >= 3;
        });
        assertEquals(List.of("1", "2", "2"), List.copyOf(pages).subList(0, 3));
    }
}
