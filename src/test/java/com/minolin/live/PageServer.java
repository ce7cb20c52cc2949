package com.minolin.live;

import com.minolin.core.UriProvider;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * For load-more tests: a local server for one list path that keeps the page numbers (pageNum) asked of
 * it and answers each page with the test's own body, or with an HTTP 500 where the body is null. The
 * app's domain setting points at it.
 */
public final class PageServer implements AutoCloseable {

    private final HttpServer server;
    private final List<String> pages = new CopyOnWriteArrayList<>();

    public PageServer(String path, Function<String, String> bodyOfPage) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, exchange -> {
            String page = exchange.getRequestURI().getRawQuery().replaceAll(".*pageNum=(\\d+).*", "$1");
            pages.add(page);
            String body = bodyOfPage.apply(page);
            byte[] out = (body == null ? "error" : body).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body == null ? 500 : 200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        UriProvider.initDomain(url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The pages asked for so far, in order: a copy taken once, so a request that comes while a test reads it changes nothing. */
    public List<String> pages() {
        return List.copyOf(pages);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
