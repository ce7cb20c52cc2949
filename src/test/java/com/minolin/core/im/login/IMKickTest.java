/*
 * Checks that when the IM service kicks the account, the app opens the login screen, clears its
 * login state and shows the log-out toast. LoggedInSession sets up a logged-in user named Me
 * before each test and is closed after it. The test waits for the IM account, starts MainActivity,
 * then triggers the kick through AuthService.kick.
 */
package com.minolin.core.im.login;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.minolin.core.auth.IAuthCore;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.MainActivity;
import com.minolin.live.ui.login.activity.MainLoginActivity;
import com.netease.nimlib.LocalIM;
import com.netease.nimlib.sdk.auth.AuthService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The IM cloud logs the device out because the same account logged in elsewhere (IMLoginEvent 2): the app logs out. */
@RunWith(RobolectricTestRunner.class)
public class IMKickTest {
    private LoggedInSession session;

    @Before
    public void setUp() throws Exception {
        session = new LoggedInSession("Me");
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void kickedFromTheIMLogsTheUserOut() {
        // Waits until the session's IM login has set LocalIM.account, so the kick below reaches a
        // logged-in client.
        await(() -> LocalIM.account != null);
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops the activities started while MainActivity was set up, so the next one read is the
        // one the kick started.
        shadowOf(app).clearNextStartedActivities();

        AuthService.kick(1);
        // A one-slot array lets the lambda store the intent it found, since a lambda may only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MainLoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(CoreDispatcher.getCore(IAuthCore.class).isLogin());
        assertEquals(main.getString(R.string.log_out), LoggedInSession.latestToast());
    }
}
