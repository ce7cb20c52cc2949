/*
 * Exercises AuthModel's SMS requests through RxNetClient against a JDK HttpServer on a free
 * loopback port. setUp points UriProvider and the RxNet builder at that server with RxNetConfig
 * and RxNetInterceptor. reply installs a handler for one path that records the query string and
 * language header it received and answers with a fixed status and body. Each test then uses await
 * until its callback fills an AtomicReference. The tests cover a parsed success, an HTTP 500
 * reaching onError, and an error code inside a 200 body reaching onFailure and then onFinish.
 */
package com.minolin.libcommon.net.rxnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.minolin.core.UriProvider;
import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import app.auth.AuthModel;
import interceptor.RxNetInterceptor;
import netconfig.RxNetConfig;
import params.RequestParams;

/** The app's requests through RxNetClient to a local HTTP server, set up as ChatApplication.initRxNet does. */
@RunWith(RobolectricTestRunner.class)
public class RxNetClientTest {
    private HttpServer server;
    /**
     * Written on the server's handler thread and read on the test thread, hence AtomicReference.
     */
    private final AtomicReference<String> query = new AtomicReference<>();
    private final AtomicReference<String> language = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS pick a free port, read back on the next lines for the base URL, so no
        // fixed port has to be free.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The domain and the client's base URL both name this server, so requests built from
        // either arrive here.
        UriProvider.initDomain(base);
        RxNetBuilder.create(RuntimeEnvironment.getApplication())
                .setDebug(false)
                .setBaseUrl(base)
                .setConfig(new RxNetConfig())
                .applyDefaults()
                .addInterceptor(new RxNetInterceptor())
                .build();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * A server accepts only one context per path, so each test registers each path once; setUp
     * builds a fresh server per test.
     */
    private void reply(String path, int status, String body) {
        server.createContext(path, exchange -> {
            query.set(exchange.getRequestURI().getQuery());
            language.set(exchange.getRequestHeaders().getFirst("language"));
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // Sends the exact body length as the response length before writing; closing the body
            // stream completes the exchange.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    /**
     * Polls up to 250 times, 20 ms apart (about 5 s plus idle time), running main-looper work each
     * pass so callbacks posted there can fire; fails with no callback if the reference stays null.
     */
    private static void await(AtomicReference<?> ref) throws InterruptedException {
        for (int i = 0; i < 250 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no callback", ref.get());
    }

    @Test
    public void smsRequestHandsTheParsedResultToTheCallback() throws Exception {
        // Code 200 in the body with string data 8123 should become a successful ServiceResult
        // whose data is that string.
        reply("/withDraw/getSms", 200, "{\"code\":200,\"message\":\"sent\",\"data\":\"8123\"}");
        AtomicReference<ServiceResult<String>> result = new AtomicReference<>();
        new AuthModel().sendSms(42, "tk", new RxNetClient.ResponseCallback<ServiceResult<String>>() {
            @Override
            public void onResponse(ServiceResult<String> response) {
                result.set(response);
            }

            @Override
            public void onError(Exception e) {
                throw new AssertionError(e);
            }
        });
        await(result);
        assertTrue(result.get().isSuccess());
        assertEquals("sent", result.get().getMessage());
        assertEquals("8123", result.get().getData());
        // uid and ticket travel in the query string; the language header the server saw is
        // compared with RequestParams.language.
        assertTrue(query.get(), query.get().contains("uid=42") && query.get().contains("ticket=tk"));
        assertEquals(RequestParams.language, language.get());
    }

    @Test
    public void errorReplyReachesOnError() throws Exception {
        // A 500 status with a non-JSON body must go to onError, and the error's message must
        // mention the status.
        reply("/withDraw/getSms", 500, "server error");
        AtomicReference<Exception> error = new AtomicReference<>();
        new AuthModel().sendSms(42, "tk", new RxNetClient.ResponseCallback<ServiceResult<String>>() {
            @Override
            public void onResponse(ServiceResult<String> response) {
                throw new AssertionError("reply 500 parsed as " + response);
            }

            @Override
            public void onError(Exception e) {
                error.set(e);
            }
        });
        await(error);
        assertTrue(error.get().getMessage(), error.get().getMessage().contains("500"));
    }

    @Test
    public void serverErrorCodeReachesOnFailureThenOnFinish() throws Exception {
        // HTTP 200 but code 1500 in the body: the callback expects onFailure with that code and
        // message, then onFinish.
        reply("/withDraw/checkCode", 200, "{\"code\":1500,\"message\":\"wrong code\",\"data\":null}");
        AtomicReference<String> failure = new AtomicReference<>();
        AtomicReference<Boolean> finished = new AtomicReference<>();
        new AuthModel().checkSmsCode(42, "tk", "0000", new RequestCallback2<SafeJsonObject>() {
            @Override
            public void onSuccess(String message, SafeJsonObject data) {
                throw new AssertionError("code 1500 taken for success");
            }

            @Override
            public void onFailure(int code, String msg) {
                failure.set(code + " " + msg);
            }

            @Override
            public void onFinish() {
                // Records whether onFailure ran before onFinish; await waits on finished, so a
                // finish without a failure stores false and fails the last assertion.
                finished.set(failure.get() != null);
            }
        });
        await(finished);
        assertEquals("1500 wrong code", failure.get());
        assertTrue(finished.get());
    }
}
