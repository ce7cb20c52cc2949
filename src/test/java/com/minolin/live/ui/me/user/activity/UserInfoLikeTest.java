/*
 * Opens Omar's page as Mina, taps like and waits for the like request to reach the backend. It
 * then fetches Omar's detail through the user core and waits for a like count of 1.
 */
package com.minolin.live.ui.me.user.activity;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.ui.me.user.activity.UserInfoActivityTest.openPage;

import com.minolin.core.user.IUserCore;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** Another user's page: its like button likes the user, whose like count the server then keeps. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoLikeTest {

    /**
     * Rebuilt for each test by setUp and closed by tearDown.
     */
    private LoggedInSession session;
    private long omar;

    @Before
    public void setUp() throws IOException {
        session = new LoggedInSession("Mina");
        omar = session.backend.addAccount("500000012", "secret8", "Omar", "");
        UserInfoActivityTest.grantMedia();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void likeButtonLikesTheUser() {
        UserInfoActivity page = openPage(omar, "Omar");
        page.findViewById(R.id.iv_like).performClick();
        // Logged requests start with the path and a space, so the trailing space keeps other paths
        // that share this prefix from matching.
        await(() -> session.backend.requests.stream().anyMatch(r -> r.startsWith("/user/like ")));
        // The user's likes, as its page reads them.
        IUserCore users = CoreDispatcher.getCore(IUserCore.class);
        // This request refreshes the cache checked below; waiting on the cache alone could see the
        // count loaded when the page opened.
        users.requestUserInfoDetail(omar);
        await(() -> users.getExtInfoCache(omar) != null && users.getExtInfoCache(omar).getLikeNum() == 1);
    }
}
