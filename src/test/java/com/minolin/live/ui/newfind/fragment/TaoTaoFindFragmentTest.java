/*
 * Runs the find square's moment lists against a JDK HttpServer on a free loopback port. Each test
 * registers a /circle/list handler and starts the server, then points both UriProvider and a
 * freshly built RxNet client at it. It then adds a fragment to a bare host activity and watches
 * either the requests or the rows. One test checks what page the three list types ask for, one
 * that a started voice ends when its list is removed, and one that a failed page is asked for
 * again. tearDown stops the server and calls LoggedInSession.forgetGlideRequests.
 */
package com.minolin.live.ui.newfind.fragment;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.ui.find.activity.ConfessionActivityTest.pullUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.UriProvider;
import com.minolin.libcommon.net.rxnet.RxNetBuilder;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import interceptor.RxNetInterceptor;
import netconfig.RxNetConfig;

/** The find square's three moment lists (recommended, latest, followed) from a local server, a page that fails there, which is asked for again, and a post's voice, which stops when its list closes. */
@RunWith(RobolectricTestRunner.class)
public class TaoTaoFindFragmentTest {
    /**
     * Created by each test; tearDown stops it with no grace delay.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        server.stop(0);
        // Called after every test, whichever list or rows it built.
        LoggedInSession.forgetGlideRequests();
    }

    @Test
    public void eachListLoadsAFullPageOfItsOwnType() throws Exception {
        // The handler adds from the server's thread while await reads on the test thread, hence a
        // copy-on-write list.
        List<String> queries = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/circle/list", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            // An empty data array: only the requests matter here, not any rows.
            byte[] bytes = "{\"code\":200,\"message\":\"success\",\"data\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Both the domain and the client's base URL must point at this server before the fragment
        // is added, since its lists request once attached.
        UriProvider.initDomain(base);
        RxNetBuilder.create(RuntimeEnvironment.getApplication()).setDebug(false).setBaseUrl(base)
                .setConfig(new RxNetConfig()).applyDefaults().addInterceptor(new RxNetInterceptor()).build();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TaoTaoFindFragment()).commitNow();

        // A type may appear in any query that also holds pageNum=1, whatever the parameter order.
        for (String type : List.of("type=1", "type=2", "type=3")) {
            await(() -> queries.stream().anyMatch(q -> q.contains(type) && q.contains("pageNum=1")));
        }
        // Every recorded query, later ones included, must carry pageSize=20; the whole list is
        // printed if one does not.
        assertTrue(queries.toString(), queries.stream().allMatch(q -> q.contains("pageSize=20")));
    }

    @Test
    public void aPlayingPostStopsWhenItsListCloses() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The port is already bound at create, so base is known before start and can go into the
        // handler's JSON.
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/circle/list", exchange -> {
            // One post whose tape URL points back at this server, with tapeDuration given as a
            // string.
            byte[] bytes = ("{\"code\":200,\"message\":\"success\",\"data\":[{\"id\":\"1\",\"uid\":\"2\",\"nick\":\"Amy\",\"type\":1,"
                    + "\"content\":\"hi\",\"tape\":\"" + base + "/voice.mp3\",\"tapeDuration\":\"3\"}]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        UriProvider.initDomain(base);
        RxNetBuilder.create(RuntimeEnvironment.getApplication()).setDebug(false).setBaseUrl(base)
                .setConfig(new RxNetConfig()).applyDefaults().addInterceptor(new RxNetInterceptor()).build();
        // Registers the voice URL with a 60 s duration and no preparation delay, so the shadow
        // player can play it without fetching anything.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "/voice.mp3"), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
        // Collects each player's shadow as it is created, so the test can read its state after the
        // tap.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TaoTaoFindZoneListFragment posts = new TaoTaoFindZoneListFragment();
        // List mode 1 is the recommended list, as the third test notes.
        posts.setListMode(1);
        posts.setPageSize(1);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, posts).commitNow();
        RecyclerView rows = posts.getView().findViewById(R.id.recyclerview);
        // One row, from the one post the server returns.
        await(() -> rows.getChildCount() == 1);

        rows.getChildAt(0).findViewById(R.id.iv_play_voice).performClick();
        // Exactly one player, already started, before the list is removed.
        await(() -> players.size() == 1 && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        // commitNow runs the removal and its lifecycle callbacks before the assert below.
        host.getSupportFragmentManager().beginTransaction().remove(posts).commitNow();
        // END is the shadow's state once the player has been released.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void aPageThatFailsIsAskedForAgain() throws Exception {
        List<String> pages = new CopyOnWriteArrayList<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/circle/list", exchange -> {
            // Keeps only the pageNum digits: a query holding "pageNum=2" gives "2", and a query
            // with no pageNum stays whole because the pattern does not match.
            String page = exchange.getRequestURI().getRawQuery().replaceAll(".*pageNum=(\\d+).*", "$1");
            pages.add(page);
            StringBuilder posts = new StringBuilder();
            // Twenty posts with ids 0 to 19, joined by commas, with none before the first.
            for (int i = 0; i < 20; i++) {
                posts.append(i == 0 ? "" : ",").append("{\"id\":\"").append(i).append("\",\"uid\":\"2\",\"nick\":\"Amy\",\"type\":1,\"content\":\"hi\"}");
            }
            // Page 1 holds a full page of 20; later pages fail.
            byte[] bytes = (page.equals("1") ? "{\"code\":200,\"message\":\"success\",\"data\":[" + posts + "]}" : "error").getBytes(StandardCharsets.UTF_8);
            // The status comes from the same page test as the body: 200 for page 1, and 500 with
            // the plain body "error" otherwise.
            exchange.sendResponseHeaders(page.equals("1") ? 200 : 500, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        UriProvider.initDomain(base);
        RxNetBuilder.create(RuntimeEnvironment.getApplication()).setDebug(false).setBaseUrl(base)
                .setConfig(new RxNetConfig()).applyDefaults().addInterceptor(new RxNetInterceptor()).build();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The recommended list, with a host that, like the find square, does nothing more on its callbacks.
        TaoTaoFindZoneListFragment posts = new TaoTaoFindZoneListFragment();
        posts.setListMode(1);
        posts.setPageSize(1);
        // A callback whose methods are all empty, so nothing outside the list fragment reacts to
        // scrolling or loading.
        posts.setCallback(new TaoTaoFindZoneListFragment.ZoneListCallback() {
            public void onScrollDragging() {
            }

            public void loadMore() {
            }

            public void refreshList() {
            }

            public void onScrollIdle() {
            }

            public void onReachTop() {
            }
        });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, posts).commitNow();
        // Found before the rows come, as each row holds views with the same ids.
        RecyclerView rows = posts.getView().findViewById(R.id.recyclerview);
        View pull = posts.getView().findViewById(R.id.smart_refresh_layout);
        // Waits until all 20 posts of page 1 are in the adapter.
        await(() -> rows.getAdapter().getItemCount() == 20);

        // The user scrolls to the end of the list and pulls up for more, until a page is asked for again.
        await(() -> {
            // Scrolls far past the end, so the list is at its bottom whatever the row heights.
            rows.scrollBy(0, 100_000);
            // Runs the scroll's posted work on the main looper before the pull-up.
            shadowOf(Looper.getMainLooper()).idle();
            pullUp(pull);
            return pages.size() >= 3;
        });
        // The list is copied before subList, because a copy-on-write list's sub-list fails if the
        // server thread adds to the list meanwhile.
        assertEquals(List.of("1", "2", "2"), List.copyOf(pages).subList(0, 3));
    }
}
