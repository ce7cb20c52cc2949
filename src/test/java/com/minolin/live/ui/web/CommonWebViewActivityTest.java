/*
 * Checks that a web screen opened through JumpUtils loads its page from the test backend, and that
 * its bridge methods start wallet, recharge or room screens or close it. setUp gives each test a
 * fresh LoggedInSession and a MainActivity to launch from, and tearDown closes the session. Bridge
 * objects are taken from the Robolectric shadow WebView by the name they were registered under.
 * PayWebView is built directly with a "url" extra, and its client is driven with a hand-made
 * request.
 */
package com.minolin.live.ui.web;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.StartedScreens.open;
import static com.minolin.live.StartedScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.MainActivity;
import com.minolin.live.ui.me.wallet.activity.MyWalleOriginActivity;
import com.minolin.live.ui.me.wallet.activity.NewRechargeActivity;
import com.minolin.live.utils.JumpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;

import app.urls.WebUrls;

/**
 * A web page opened from a link (JumpUtils, as banners do) loads from the server, and its script's calls into the
 * app (the bridge the screen adds under androidJsObj, or LingxianAndroid for a game) do their native work. A
 * WebView runs no script here: the calls are made on the bridge as the page's script makes them.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {

    private LoggedInSession session;
    private MainActivity main;

    @Before
    public void setUp() throws IOException {
        // Every test reads URLs, accounts and the request log from this session's backend.
        session = new LoggedInSession();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Closing the session after each test keeps one test's backend state out of the next.
        session.close();
    }

    @Test
    public void pageOpensRoomWalletAndRechargeThenCloses() throws IOException {
        // The owner needs an account and an open room, so the openRoom bridge call below has a
        // room to fetch.
        long owner = session.backend.addAccount("500000010", "pw", "Owner", "");
        session.backend.openRoom(owner, "Evening chat");
        JumpUtils.jumpByUrl(main, WebUrls.ACTIVITY_LIST);
        // The screen JumpUtils asked for is taken from the started screens and brought up, so its
        // WebView exists.
        CommonWebViewActivity web = open(started(CommonWebViewActivity.class));
        WebView view = web.findViewById(R.id.webview);
        String url = shadowOf(view).getLastLoadedUrl();
        // Only the prefix is checked because the lang value follows it; passing url as the message
        // shows the whole address if the check fails.
        assertTrue(url, url.startsWith(session.backend.url() + "/front/activityList/index.html?lang="));
        // A real HTTP request confirms the backend actually serves the page that was loaded.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());

        JsBridge page = (JsBridge) shadowOf(view).getJavascriptInterface("androidJsObj");
        page.openChargePage();
        started(MyWalleOriginActivity.class);
        page.pay();
        started(NewRechargeActivity.class);
        page.openRoom(String.valueOf(owner));
        // The room opens asynchronously, so the request log is polled. The space after "get" keeps
        // longer paths that begin the same way from matching, and roomUid must be the owner's.
        await(() -> session.backend.requests.stream().anyMatch(r -> r.startsWith("/room/live/get ") && r.contains("roomUid=" + owner)));
        page.closeWin();
        // closeWin is checked at once, while the game's closeGame below is awaited.
        assertTrue(web.isFinishing());
    }

    @Test
    public void gameRechargesThenCloses() {
        // The game page is handed over as a url parameter of the web/game link.
        JumpUtils.jumpByUrl(main, "web/game?url=" + session.backend.url() + "/front/ludo/index.html?sizeType=1");
        CommonWebViewActivity game = open(started(CommonWebViewActivity.class));
        // A game page registers its bridge under a different name than androidJsObj.
        JsBridge page = (JsBridge) shadowOf((WebView) game.findViewById(R.id.webview)).getJavascriptInterface("LingxianAndroid");

        // An empty JSON object is enough for the recharge call to open the recharge screen.
        page.gameRecharge("{}");
        started(NewRechargeActivity.class);
        page.closeGame();
        await(game::isFinishing);
    }

    @Test
    public void payPageLoadsTheUrlItIsGiven() {
        String url = session.backend.url() + "/front/pay/index.html";
        // The page address reaches PayWebView only through the "url" extra.
        PayWebView pay = Robolectric.buildActivity(PayWebView.class, new Intent(main, PayWebView.class).putExtra("url", url)).setup().get();
        assertEquals(url, shadowOf((WebView) pay.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void payPageStaysOpenOnceItLoads() {
        String url = session.backend.url() + "/front/pay/index.html";
        PayWebView pay = Robolectric.buildActivity(PayWebView.class, new Intent(main, PayWebView.class).putExtra("url", url)).setup().get();
        assertFalse(pay.isFinishing());
    }

    @Test
    public void payPageStaysOpenWhenThePaymentAppIsMissing() {
        // With checkActivities on, Robolectric throws when no activity resolves an intent, so
        // starting the payment scheme fails as it would without the app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String url = session.backend.url() + "/front/pay/index.html";
        PayWebView pay = Robolectric.buildActivity(PayWebView.class, new Intent(main, PayWebView.class).putExtra("url", url)).setup().get();
        WebView view = pay.findViewById(R.id.webview);
        Uri scheme = Uri.parse("alipays://platformapi/startApp?appId=10000011");
        // Every method of the proxy answers with the scheme Uri, so it serves only a client that
        // reads the request's URL.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> scheme);
        // true means the WebView does not load the scheme itself; the failed start must not finish
        // the screen.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, request));
        assertFalse(pay.isFinishing());
    }
}
