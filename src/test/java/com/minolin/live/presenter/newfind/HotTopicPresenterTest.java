/*
 * Runs HotTopicPresenter against a local HTTP server and records which stop callback of its view
 * each page's reply calls. The server answers getTopics with an empty list, and UriProvider and
 * the RxNet client are both pointed at it. A view that appends "refresh" or "loadMore" to a list
 * is attached. Page 1 is requested, then page 2 after page 1's reply, and the list must read
 * refresh then loadMore.
 */
package com.minolin.live.presenter.newfind;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;

import com.minolin.core.UriProvider;
import com.minolin.libcommon.net.rxnet.RxNetBuilder;
import com.minolin.live.ui.newfind.view.NewFindView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import interceptor.RxNetInterceptor;
import netconfig.RxNetConfig;

/** The hot topic list's pages from a local server: which of the list's spinners each page's reply stops. */
@RunWith(RobolectricTestRunner.class)
public class HotTopicPresenterTest {
    private HttpServer server;

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once. The server is only created inside the test, so
        // tearDown expects the test to have got that far.
        server.stop(0);
    }

    @Test
    public void firstPageStopsTheRefreshAndALaterPageTheLoadMore() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress to build
        // the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/circle/topic/getTopics", exchange -> {
            // Every request on this path gets the same code-200 reply with an empty data array, so
            // only the page number differs between the two calls.
            byte[] bytes = "{\"code\":200,\"message\":\"success\",\"data\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        UriProvider.initDomain(base);
        // The RxNet client is rebuilt on the server's base URL so the presenter's requests go to
        // the local server.
        RxNetBuilder.create(RuntimeEnvironment.getApplication()).setDebug(false).setBaseUrl(base)
                .setConfig(new RxNetConfig()).applyDefaults().addInterceptor(new RxNetInterceptor()).build();
        List<String> stopped = new ArrayList<>();
        HotTopicPresenter presenter = new HotTopicPresenter();
        presenter.attachMvpView(new NewFindView() {
            public void showFriendList(List data) { }
            public void setLoadingState(boolean state) { }
            public void stopLoading() { stopped.add("loadMore"); }
            public void stopRefresh() { stopped.add("refresh"); }
            public void setRefreshEnabled(boolean state) { }
            public void toast(String message) { }
            public void finish() { }
            public void dismissDialog() { }
        });
        presenter.getHotTopics(1);
        // Page 2 is requested only after page 1's reply has stopped a spinner, so the list's order
        // follows the page order and not whichever reply happens to come back first.
        await(() -> !stopped.isEmpty());
        presenter.getHotTopics(2);
        await(() -> stopped.size() == 2);
        assertEquals(List.of("refresh", "loadMore"), stopped);
    }
}
