package com.minolin.live.ui.newfind.fragment;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.minolin.core.UriProvider;
import com.minolin.libcommon.net.rxnet.RxNetBuilder;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import interceptor.RxNetInterceptor;
import netconfig.RxNetConfig;

/** The find square's three moment lists (recommended, latest, followed) from a local server. */
@RunWith(RobolectricTestRunner.class)
public class TaoTaoFindFragmentTest {
    private HttpServer server;

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void eachListLoadsAFullPageOfItsOwnType() throws Exception {
        List<String> queries = new CopyOnWriteArrayList<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/circle/list", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            byte[] bytes = "{\"code\":200,\"message\":\"success\",\"data\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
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
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TaoTaoFindFragment()).commitNow();

        for (String type : List.of("type=1", "type=2", "type=3")) {
            await(() -> queries.stream().anyMatch(q -> q.contains(type) && q.contains("pageNum=1")));
        }
        assertTrue(queries.toString(), queries.stream().allMatch(q -> q.contains("pageSize=20")));
    }
}
