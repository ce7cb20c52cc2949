/*
 * Stand-in for the app's socket.io push channel, which can't be had: SocketioManager connects to
 * <user domain>/socket.io/ (namespace /yooy, uid and ticket in the query), emits joinRoom and leaveRoom,
 * and listens for the server's pushes. A netty-socketio server on 127.0.0.1 keeps who joined which room
 * and sends the events that the backend stand-in's state changes call for (toRoom, toUser, toAll), each
 * as the JSON text that SocketioManager parses. The backend's one address serves both: a front door
 * hands each connection whose first request asks for /socket.io/ to this server, the rest to the HTTP API.
 */
package com.minolin.backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushServer {

    private final Gson gson = new Gson();
    private final SocketIOServer io;
    private final SocketIONamespace yooy;
    /** Each connected user's uid, by the socket's session. */
    private final Map<java.util.UUID, Long> uids = new ConcurrentHashMap<>();
    /** The room (by its owner's uid) that each uid joined last; gone once it leaves. */
    private final Map<Long, Long> joined = new ConcurrentHashMap<>();
    private final int port;

    PushServer() throws IOException {
        port = freePort();
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        io = new SocketIOServer(config);
        yooy = io.addNamespace("/yooy");
        yooy.addConnectListener(c -> {
            String uid = c.getHandshakeData().getSingleUrlParam("uid");
            if (uid != null && uid.matches("\\d+")) {
                uids.put(c.getSessionId(), Long.parseLong(uid));
            }
        });
        yooy.addDisconnectListener(c -> {
            Long uid = uids.remove(c.getSessionId());
            if (uid != null) {
                leave(c, uid);
            }
        });
        yooy.addEventListener("joinRoom", String.class, (c, data, ack) -> {
            JsonObject o = JsonParser.parseString(data).getAsJsonObject();
            long uid = o.get("uid").getAsLong();
            uids.put(c.getSessionId(), uid);
            leave(c, uid);
            long roomUid = o.get("roomUid").getAsLong();
            joined.put(uid, roomUid);
            c.joinRoom(String.valueOf(roomUid));
        });
        yooy.addEventListener("leaveRoom", String.class, (c, data, ack) -> {
            Long uid = uids.get(c.getSessionId());
            if (uid != null) {
                leave(c, uid);
            }
        });
        io.start();
    }

    private void leave(SocketIOClient c, long uid) {
        Long roomUid = joined.remove(uid);
        if (roomUid != null) {
            c.leaveRoom(String.valueOf(roomUid));
        }
    }

    /** Whether uid is connected to the push channel. */
    public boolean connected(long uid) {
        return uids.containsValue(uid);
    }

    /** The room (its owner's uid) that uid has joined on the push channel, or 0. */
    public long joinedRoom(long uid) {
        return joined.getOrDefault(uid, 0L);
    }

    /** Pushes an event to everyone who joined the room of roomUid. */
    public void toRoom(long roomUid, String event, Object data) {
        yooy.getRoomOperations(String.valueOf(roomUid)).sendEvent(event, json(data));
    }

    /** Pushes an event to each connection of one user. */
    public void toUser(long uid, String event, Object data) {
        for (SocketIOClient c : yooy.getAllClients()) {
            if (Long.valueOf(uid).equals(uids.get(c.getSessionId()))) {
                c.sendEvent(event, json(data));
            }
        }
    }

    /** Pushes an event to every connected user. */
    public void toAll(String event, Object data) {
        yooy.getBroadcastOperations().sendEvent(event, json(data));
    }

    private String json(Object data) {
        return data instanceof String ? (String) data : gson.toJson(data);
    }

    void stop() {
        io.stop();
    }

    private static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return s.getLocalPort();
        }
    }

    /**
     * The backend's one address: a server socket on 127.0.0.1 (a free port) that reads each connection's
     * first request line and relays the connection to the push server (/socket.io/) or to the HTTP API.
     */
    static ServerSocket frontDoor(int httpPort, PushServer push) throws IOException {
        ServerSocket front = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!front.isClosed()) {
                try {
                    Socket in = front.accept();
                    Thread t = new Thread(() -> relay(in, httpPort, push.port), "backend-front");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "backend-front-accept");
        accept.setDaemon(true);
        accept.start();
        return front;
    }

    private static void relay(Socket in, int httpPort, int pushPort) {
        try (Socket client = in) {
            InputStream from = client.getInputStream();
            byte[] head = new byte[8192];
            int n = 0;
            // Enough of the request line to see its path.
            while (n < head.length) {
                int r = from.read(head, n, head.length - n);
                if (r < 0) {
                    return;
                }
                n += r;
                if (new String(head, 0, n, StandardCharsets.ISO_8859_1).contains("\r\n")) {
                    break;
                }
            }
            String line = new String(head, 0, n, StandardCharsets.ISO_8859_1);
            int port = line.matches("(?s)[A-Z]+ /socket\\.io/.*") ? pushPort : httpPort;
            try (Socket server = new Socket(InetAddress.getLoopbackAddress(), port)) {
                server.getOutputStream().write(head, 0, n);
                Thread back = new Thread(() -> pump(server, client), "backend-front-back");
                back.setDaemon(true);
                back.start();
                pump(client, server);
                back.join();
            }
        } catch (IOException | InterruptedException ignored) {
            // The connection closed.
        }
    }

    private static void pump(Socket from, Socket to) {
        byte[] buf = new byte[16384];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int r; (r = in.read(buf)) >= 0; ) {
                out.write(buf, 0, r);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException ignored) {
            // Either side closed.
        }
    }
}
