package com.netease.nimlib.push.websocket;

import com.netease.nimlib.abtest.ABTestConfig;
import com.netease.nimlib.biz.response.ResponseParser;
import com.netease.nimlib.log.core.base.NimLog;
import com.netease.nimlib.push.net.lbs.RxCallback;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.pack.Packer;
import com.netease.nimlib.push.packet.pack.Unpacker;
import com.netease.nimlib.push.packet.property.Property;
import com.netease.nimlib.push.protocol.request.ProbeRequest;
import com.netease.nimlib.report.util.ReportTimeUtil;
import com.netease.nimlib.util.StringUtil;
import com.netease.nimlib.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class WebSocketClient {

    private OkHttpClient client;
    private WebSocket webSocket;


    public abstract static  class ResultCallback {
        /**
         * Guards delivery so onResult runs at most once per callback instance, even though several
         * listener events and the timeout path may all report.
         */
        private final AtomicBoolean notified = new AtomicBoolean(false);

        public abstract void onResult(int code, boolean success, String msg);

        /**
         * The first caller wins the compareAndSet. It appends a final log line, then passes all
         * logs joined by newlines as msg. An exception from onResult is logged and swallowed, so
         * it never reaches the socket thread or the caller of probe.
         */
        private void notifyResult(int code, boolean success, String msg, List<String> logs) {
            if (notified.compareAndSet(false, true)) {
                try {
                    logs.add(String.format("notifyResult %s %s %s", msg, ReportTimeUtil.currentTime(true), TimeUtil.currentTimeMillis()));
                    onResult(code, success, StringUtil.join(logs, "\n"));
                } catch (Throwable e) {
                    NimLog.e("WebSocketClient", "onResult exception", e);
                }
            }
        }
    }

    /**
     * 探测LBS节点
     *
     * @param rxCallback LBS节点
     * @param resultCallback 探测结果回调
     */
    public void probe(final RxCallback rxCallback, final ResultCallback resultCallback) {
        // Shared by every callback of this probe; each step appends a line so the final result
        // message carries the whole timeline.
        final List<String> logs = new ArrayList<>();
        try {
            // Counted down by whichever listener event ends the probe, releasing the wait below.
            final CountDownLatch latch = new CountDownLatch(1);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Each probe builds its own client, with connect, read, write and whole-call timeouts
            // taken in milliseconds from ABTestConfig.
            final OkHttpClient probeClient = builder.connectTimeout(ABTestConfig.getWebSocketConnectTimeout(), TimeUnit.MILLISECONDS).readTimeout(ABTestConfig.getWebSocketReadTimeout(), TimeUnit.MILLISECONDS).writeTimeout(ABTestConfig.getWebSocketWriteTimeout(), TimeUnit.MILLISECONDS).callTimeout(ABTestConfig.getWebSocketCallTimeout(), TimeUnit.MILLISECONDS).build();
            // Stored so releaseResources can clear it only while it still belongs to this probe.
            client = probeClient;

            Request request = new Request.Builder().url(String.format("wss://%s:%s/websocket", rxCallback.host, rxCallback.port)).build();

            logs.add(String.format("newWebSocket %s %s", ReportTimeUtil.currentTime(true), TimeUtil.elapsedRealtime()));
            webSocket = client.newWebSocket(request, new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    NimLog.d("WebSocketClient", String.format("onOpen: %s %s", webSocket, response));
                    logs.add(String.format("onOpen %s %s %s", response, ReportTimeUtil.currentTime(true), TimeUtil.elapsedRealtime()));

                    // 发送测试包
                    ProbeRequest requestPacket = new ProbeRequest(rxCallback);
                    requestPacket.setProperty(new Property());

                    Packer packet = new Packer();
                    // The frame is the request header followed by the packed body, sent as one
                    // binary message without a PushConnection.
                    packet.put(requestPacket.getHeader());
                    packet.put(requestPacket.packBody().getBuffer());
                    // send returns false when OkHttp will not enqueue the message. The probe then
                    // ends at once with code -2 instead of waiting for the timeout.
                    if (!webSocket.send(ByteString.of(packet.build()))) {
                        String msg = String.format("webSocket.send false: %s", rxCallback);
                        NimLog.e("WebSocketClient", msg);
                        resultCallback.notifyResult(-2, false, msg, logs);

                        latch.countDown();
                        closeWebSocket();
                    }
                }

                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    NimLog.d("WebSocketClient", String.format("onClosed: WebSocket connection closed: %s %s %s %s", webSocket, rxCallback, code, reason));
                    String msg = String.format("onClosed: %s %s %s", rxCallback, code, reason);
                    // The close code from the peer becomes the result code. This path and
                    // onFailure also release this probe's client.
                    resultCallback.notifyResult(code, false, msg, logs);

                    latch.countDown();
                    // The field may already point at a newer probe's socket. Only this probe's own
                    // socket is closed through it.
                    if (WebSocketClient.this.webSocket == webSocket) {
                        closeWebSocket();
                    }
                    releaseResources(probeClient);
                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    NimLog.d("WebSocketClient", String.format("onClosing: %s %s %s %s", webSocket, rxCallback, code, reason));
                    String msg = String.format("onClosing: %s %s %s", rxCallback, code, reason);
                    // Reports the peer's close code but does not close or release anything. Later
                    // events are still delivered but cannot change the reported result.
                    resultCallback.notifyResult(code, false, msg, logs);

                    latch.countDown();
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    NimLog.e("WebSocketClient", String.format("onFailure: %s %s %s %s", webSocket, rxCallback, t, response), t);
                    String msg = String.format("onFailure: %s %s %s", rxCallback, t, response);
                    resultCallback.notifyResult(-1, false, msg, logs);

                    latch.countDown();
                    if (WebSocketClient.this.webSocket == webSocket) {
                        closeWebSocket();
                    }
                    releaseResources(probeClient);
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    NimLog.d("WebSocketClient", String.format("onMessage(text): %s %s", webSocket, text));
                    String msg = String.format("onMessage text: %s", text);
                    resultCallback.notifyResult(200, true, msg, logs);

                    latch.countDown();
                    closeWebSocket();
                }

                @Override
                public void onMessage(WebSocket webSocket, ByteString bytes) {
                    NimLog.d("WebSocketClient", String.format("onMessage bytes: %s %s %s", webSocket, rxCallback, bytes));
                    if (bytes == null) {
                        String msg = String.format("onMessage bytes is null: %s", rxCallback);
                        NimLog.e("WebSocketClient", msg);
                        resultCallback.notifyResult(-3, false, msg, logs);
                    } else {
                        try {
                            ResponseParser.RawResponse result = unpackResponse(bytes.toByteArray());
                            String msg = String.format("onMessage(bytes): %s %s", rxCallback, result);
                            NimLog.d("WebSocketClient", msg);
                            // 200 stays the result only when the parsed header is null; otherwise
                            // the server's response code is reported as success.
                            short code = 200;
                            if (result.header != null) {
                                code = result.header.getResCode();
                            }
                            resultCallback.notifyResult((int) code, true, msg, logs);
                        } catch (Throwable e) {
                            String msg = String.format("onMessage(bytes:%s): %s %s", bytes.size(), rxCallback, e);
                            NimLog.e("WebSocketClient", msg, e);
                            // A parse failure is reported as -3, the same code as a null payload.
                            resultCallback.notifyResult(-3, false, msg, logs);
                        }
                    }

                    latch.countDown();
                    closeWebSocket();
                }
            });

            try {
                // A false return means no callback counted down within getWebSocketProbeTimeout
                // milliseconds. If a callback notifies just after, notified already blocks a
                // second report.
                boolean await = latch.await(ABTestConfig.getWebSocketProbeTimeout(), TimeUnit.MILLISECONDS);
                if (!await) {
                    String msg = String.format("latch.await timeout: %s", rxCallback);
                    NimLog.e("WebSocketClient", msg);
                    resultCallback.notifyResult(-4, false, msg, logs);
                    closeWebSocket();
                }
            } catch (InterruptedException e) {
                String msg = String.format("latch.await interrupted: %s %s", rxCallback, e);
                NimLog.e("WebSocketClient", msg, e);
                resultCallback.notifyResult(-4, false, msg, logs);
                closeWebSocket();
            }
        } catch (Throwable t) {
            NimLog.e("WebSocketClient", "probe exception", t);
        }
    }

    private void closeWebSocket() {
        try {
            if (webSocket != null) {
                // 1000 is the standard normal-closure code. Nulling the field makes repeated calls
                // from several paths do nothing.
                webSocket.close(1000, "Closing Connection");
                webSocket = null;
            }
        } catch (Throwable t) {
            NimLog.e("WebSocketClient", "closeWebSocket exception", t);
        }
    }

    /**
     * Releases a probe's client, and clears client when it is that probe's.
     */
    private void releaseResources(OkHttpClient probeClient) {
        try {
            // Stops the client's dispatcher threads and drops pooled connections, since each probe
            // owns a fresh client that nothing else reuses.
            probeClient.dispatcher().executorService().shutdown();
            probeClient.connectionPool().evictAll();
            if (client == probeClient) {
                client = null;
            }
        } catch (Throwable t) {
            NimLog.e("WebSocketClient", "cleanupResources exception", t);
        }
    }

    /**
     * Reads only the PacketHeader. The returned unpacker is left positioned after it, so the body
     * can still be read from it.
     */
    private ResponseParser.RawResponse unpackResponse(byte[] packetData) {
        Unpacker unpacker = new Unpacker(packetData);

        PacketHeader x = new PacketHeader();
        unpacker.unmarshal(x);
        NimLog.d("WebSocketClient", String.format("unpackResponse: %s", x));

        ResponseParser.RawResponse response = new ResponseParser.RawResponse();
        response.header = x;
        response.unpacker = unpacker;
        return response;
    }
}
