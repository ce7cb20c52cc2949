package com.minolin.live.ui.newfind.fragment;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.ui.find.activity.ConfessionActivityTest.pullUp;
import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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

/** The find page's gift wall: a page that fails is asked for again when the user pulls up once more. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class NewFindFragmentTest {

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
    }

    @Test
    public void aPageThatFailsIsAskedForAgain() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewFindFragment find = new NewFindFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, find).commitNow();
        RecyclerView list = find.getView().findViewById(R.id.receiver);
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);

        await(() -> {
            pullUp(find.getView().findViewById(R.id.smart_refresh_layout));
            return pages.size() >= 3;
        });
        assertEquals(List.of("1", "2", "2"), List.copyOf(pages).subList(0, 3));
    }
}
