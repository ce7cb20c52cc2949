/*
 * Runs the real user and pay cores over HTTP against a JDK HttpServer on a free loopback port; one
 * test also uses the cores that CoreRegisterCenter registers. A fake auth core always reports uid
 * 1001, logged in with a fixed ticket. The server handlers keep their state in this test's fields
 * (nicks, followed, gold), so assertions can check what the requests changed. Results come back
 * through callbacks, EventBus events gathered by the subscriber methods, or core-client bindings.
 * await drives the main looper until each answer has arrived.
 */
package com.minolin.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.minolin.core.auth.AccountInfo;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.auth.ThirdUserInfo;
import com.minolin.core.pay.IPayCore;
import com.minolin.core.pay.IPayCoreClient;
import com.minolin.core.pay.PayCoreImpl;
import com.minolin.core.pay.bean.WalletInfo;
import com.minolin.core.praise.IPraiseCore;
import com.minolin.core.praise.PraiseEvent;
import com.minolin.core.user.IUserCore;
import com.minolin.core.user.UserCoreImpl;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.core.user.event.UserEvent;
import com.minolin.framework.coremanager.CoreClientBinding;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.RxNetBuilder;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * The user, pay and praise (follow) cores against a server on this machine, reached through the
 * app's own user domain setting: what they read arrives as beans, what they change reaches the
 * subscribers.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreHttpTest {

    /**
     * LoggedIn reports these values and the handlers check them, so requests signed by the fake
     * login pass the ticket checks.
     */
    private static final long UID = 1001;
    private static final String TICKET = "ticket-1001";

    private HttpServer server;
    /**
     * The server's user table: /user/getInfo reads it and /user/update writes it. JUnit creates a
     * new test instance for each test, so it starts fresh every time.
     */
    private final Map<Long, String> nicks = new HashMap<>();
    /**
     * Holds every UserEvent posted while this instance is registered, in the order they were
     * posted.
     */
    private final List<Object> events = new ArrayList<>();
    private final List<PraiseEvent> praises = new ArrayList<>();
    /**
     * The liked uids that the /fans/like handler accepted.
     */
    private final Set<Long> followed = new HashSet<>();
    /**
     * The balance that /purse/query reports; no handler ever changes it.
     */
    private double gold = 120;

    @Before
    public void setUp() throws IOException {
        nicks.put(UID, "Alice");
        nicks.put(2002L, "Bob");
        // Port 0 lets the system pick a free port, which is read back from getAddress when the
        // user domain is set; backlog 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/user/getInfo", exchange -> {
            Map<String, String> p = params(exchange);
            // The nick is looked up only when the ticket matches, so both a wrong ticket and an
            // unknown queryUid lead to the 1404 reply.
            String nick = TICKET.equals(p.get("ticket")) ? nicks.get(Long.parseLong(p.get("queryUid"))) : null;
            // The success body carries a vipInfo object and a one-item medalList, which the first
            // test expects to find parsed in UserInfo.
            reply(exchange, nick == null ? "{\"code\":1404,\"message\":\"no such user\"}"
                    : "{\"code\":200,\"message\":\"success\",\"data\":{\"uid\":" + p.get("queryUid") + ",\"nick\":\"" + nick
                    + "\",\"avatar\":\"a.png\",\"gender\":2,\"vipInfo\":{\"vipLevel\":3},\"medalList\":[{\"medalId\":7}]}}");
        });
        server.createContext("/user/update", exchange -> {
            Map<String, String> p = params(exchange);
            // Stores whatever nick arrives under the given uid, with no ticket check.
            nicks.put(Long.parseLong(p.get("uid")), p.get("nick"));
            reply(exchange, "{\"code\":200,\"message\":\"success\"}");
        });
        server.createContext("/fans/like", exchange -> {
            Map<String, String> p = params(exchange);
            // Only type "1" with the right ticket adds the uid to followed. Every request still
            // gets a 200 reply, so the tests judge a follow by the set, not by the reply.
            if (TICKET.equals(p.get("ticket")) && "1".equals(p.get("type"))) {
                followed.add(Long.parseLong(p.get("likedUid")));
            }
            reply(exchange, "{\"code\":200,\"message\":\"success\"}");
        });
        // The balance is written from the double field, so 120 is sent as 120.0.
        server.createContext("/purse/query", exchange -> reply(exchange,
                "{\"code\":200,\"message\":\"success\",\"data\":{\"uid\":" + UID + ",\"goldNum\":" + gold + "}}"));
        server.start();

        Context context = RuntimeEnvironment.getApplication();
        BasicConfig.INSTANCE.setAppContext(context);
        // Points the app's user domain at the local server before the environment and the network
        // client are set up.
        UriProvider.setUserDomain("http://127.0.0.1:" + server.getAddress().getPort());
        Env.instance().init();
        RxNetBuilder.create(context).setBaseUrl(UriProvider.JAVA_WEB_URL).applyDefaults().build();
        // With LoggedIn as the auth core, any core that asks for the uid, ticket or login state
        // gets UID, TICKET and true.
        CoreManager.addCore(IAuthCore.class, LoggedIn.class);
        CoreManager.addCore(IUserCore.class, UserCoreImpl.class);
        CoreManager.addCore(IPayCore.class, PayCoreImpl.class);
        // Registers for events only after the cores exist. tearDown unregisters, so a later test's
        // instance does not share these subscriptions.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // stop(0) closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    @Subscribe
    public void onUserEvent(UserEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onPraiseEvent(PraiseEvent event) {
        praises.add(event);
    }

    @Test
    public void userInfoIsReadIntoUserInfoAndKept() {
        IUserCore userCore = CoreManager.getCore(IUserCore.class);
        List<UserInfo> answered = new ArrayList<>();
        userCore.requestUserInfo(2002, new RequestCallback2<UserInfo>() {
            @Override
            public void onSuccess(String message, UserInfo data) {
                answered.add(data);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        // The callback may come from another thread or through the main looper, so await keeps
        // idling the looper until the list fills.
        await(() -> !answered.isEmpty());

        UserInfo bob = answered.get(0);
        assertEquals(2002, bob.getUid());
        assertEquals("Bob", bob.getNick());
        assertEquals(3, bob.getVipInfo().getVipLevel());
        assertEquals(1, bob.getMedalList().size());
        // The request posts an EVENT_REQUEST_USER_INFO event, checked here as the first one, and
        // leaves the user in the core's info cache.
        assertEquals(UserEvent.EVENT_REQUEST_USER_INFO, ((UserEvent) events.get(0)).getEvent());
        assertEquals("Bob", userCore.getInfoCache(2002).getNick());
    }

    @Test
    public void unknownUserAnswersTheFailureAndKeepsNothing() {
        IUserCore userCore = CoreManager.getCore(IUserCore.class);
        List<Integer> codes = new ArrayList<>();
        // Uid 3003 is not in nicks, so the server answers 1404. The core must pass that code on,
        // post no UserEvent and cache nothing.
        userCore.requestUserInfo(3003, new RequestCallback2<UserInfo>() {
            @Override
            public void onSuccess(String message, UserInfo data) {
            }

            @Override
            public void onFailure(int code, String msg) {
                codes.add(code);
            }
        });
        await(() -> !codes.isEmpty());

        assertEquals(1404, (int) codes.get(0));
        assertTrue(events.isEmpty());
        assertNull(userCore.getInfoCache(3003));
    }

    @Test
    public void changedNickIsSentThenTheLoggedInUserIsFetchedAgain() {
        // Only the nick is set. Since the handler stores under the uid parameter, the change
        // reaching nicks at UID shows the core sent the logged-in uid.
        UserInfo change = new UserInfo();
        change.setNick("Alicia");
        CoreManager.getCore(IUserCore.class).requestUpdateUserInfo(change);
        // Two events are expected: the update result first, then the current-user update posted
        // after the logged-in user is fetched again and read back as "Alicia".
        await(() -> events.size() >= 2);

        assertEquals("Alicia", nicks.get(UID));
        assertEquals(UserEvent.EVENT_REQUEST_USER_INFO_UPDATE, ((UserEvent) events.get(0)).getEvent());
        UserEvent current = (UserEvent) events.get(1);
        assertEquals(UserEvent.EVENT_CURRENT_USERINFO_UPDATE, current.getEvent());
        assertEquals("Alicia", CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo().getNick());
    }

    @Test
    public void followFromAProfileReachesTheServerAndIsAnnounced() {
        // The praise core is not added in setUp, so this call registers it along with whatever
        // else CoreRegisterCenter registers.
        CoreRegisterCenter.registerCore();
        CoreManager.getCore(IPraiseCore.class).praise(2002, "UserInfoOthersActivity");
        await(() -> !praises.isEmpty());

        // Exactly uid 2002 was followed, so the request carried type "1" and the right ticket.
        assertEquals(Set.of(2002L), followed);
        assertEquals(PraiseEvent.EVENT_PRAISE, praises.get(0).getEvent());
        assertEquals(2002, praises.get(0).getUid());
    }

    @Test
    public void walletIsReadAndSpendingLowersTheKeptBalance() {
        WalletClient client = new WalletClient();
        // Once added, the client gets IPayCoreClient callbacks through its CoreClientBinding
        // methods; it is removed at the end of the test.
        CoreManager.addClient(client);
        IPayCore payCore = CoreManager.getCore(IPayCore.class);
        payCore.getWalletInfo(UID);
        await(() -> client.fetched != null);
        // A delta of 0 requires exactly 120.
        assertEquals(120, client.fetched.getGoldNum(), 0);

        payCore.minusGold(20);
        // Runs the main-thread work still waiting, so the update callback has run before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(client.updated);
        // The server's gold never changes, so the 100 can only come from the wallet the core keeps
        // after subtracting 20 from 120.
        assertEquals(100, payCore.getCurrentWalletInfo().getGoldNum(), 0);
        CoreManager.removeClient(client);
    }

    /** A screen showing the wallet. */
    public static class WalletClient {
        /**
         * Set by the binding methods below; each stays null until its callback runs.
         */
        WalletInfo fetched;
        WalletInfo updated;

        @CoreClientBinding(coreClientClass = IPayCoreClient.class)
        public void onGetWalletInfo(WalletInfo info) {
            fetched = info;
        }

        @CoreClientBinding(coreClientClass = IPayCoreClient.class)
        public void onWalletInfoUpdate(WalletInfo info) {
            updated = info;
        }
    }

    /**
     * Polls until the condition holds or 10 s pass. Each round idles the main looper so work
     * posted to the main thread runs, then yields so the HTTP threads can progress; after the
     * deadline, the assertion fails the test.
     */
    private static void await(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("no answer in time", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    /**
     * Parses the raw query of a GET, or the form body of a POST (its query string is then
     * ignored), decoding keys and values as UTF-8. For example, "uid=1001&nick=Al%20ice" gives uid
     * "1001" and nick "Al ice". A key with no "=" maps to "", and a repeated key keeps its last
     * value.
     */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if ("POST".equals(exchange.getRequestMethod())) {
            query = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            // The limit of 2 keeps any further "=" inside the value.
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return params;
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        // Always 200, because the app's own result codes travel in the body. The length is the
        // exact byte count of the UTF-8 body.
        exchange.sendResponseHeaders(200, bytes.length);
        // Closing the body stream ends the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The login: a user logged in with a ticket, as AuthCoreImpl keeps it after login. */
    public static class LoggedIn implements IAuthCore {
        @Override
        public long getCurrentUid() {
            return UID;
        }

        @Override
        public String getTicket() {
            return TICKET;
        }

        @Override
        public boolean isLogin() {
            // Always logged in, so cores that check the login state go ahead with their requests.
            return true;
        }

        /**
         * This member and the ones below it do nothing or return null.
         */
        @Override
        public void accLogout(String accessToken, RequestCallback2<SafeJsonObject> callback) {
        }

        @Override
        public void autoLogin() {
        }

        @Override
        public void fbLogin(String accessToken) {
        }

        @Override
        public String getAppNoStr() {
            return null;
        }

        @Override
        public AccountInfo getCurrentAccount() {
            return null;
        }

        @Override
        public ThirdUserInfo getThirdUserInfo() {
            return null;
        }

        @Override
        public void ggLogin(String idTokenStr, String googleUserId, String defaultNick) {
        }

        @Override
        public void login(int globalRoaming, String phone, String password, String validate) {
        }

        @Override
        public void isPhone(long uid) {
        }

        @Override
        public void logout() {
        }

        @Override
        public void phoneLogin(int globalRoaming, String phone, String smsCode) {
        }

        @Override
        public void register(String validate, String phone, String smsCode, String password) {
        }

        @Override
        public void requestResetPsw(int globalRoaming, String phone, String smsCode, String newPwd) {
        }

        @Override
        public void requestSMSCode(int globalRoaming, String phone, int type) {
        }

        @Override
        public void requestTicket() {
        }

        @Override
        public void setThirdUserInfo(ThirdUserInfo thirdUserInfo) {
        }

        @Override
        public void snapChatLogin(String accessToken, String defaultNick) {
        }
    }
}
