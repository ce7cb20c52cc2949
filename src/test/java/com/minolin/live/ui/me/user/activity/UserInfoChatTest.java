/*
 * Opens another user's page as Mina and checks two chat paths. On the main page form the chat
 * button must start the private chat, keyed by Omar's uid. On the other page form, after Omar
 * blocks Mina, the chat icon must show the refusal toast and start no screen.
 */
package com.minolin.live.ui.me.user.activity;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.ui.me.user.activity.UserInfoActivityTest.openPage;
import static com.minolin.live.ui.me.user.activity.UserInfoActivityTest.started;
import static com.minolin.live.LoggedInSession.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.im.AppP2PMessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * Another user's page: the chat button opens the private chat with the user; on the other page form
 * (UserInfoOthersActivity) a user who has blocked the caller is not opened for chat.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoChatTest {

    /**
     * Rebuilt for each test: setUp logs in as Mina and registers Omar, and tearDown closes the
     * session.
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
    public void chatButtonOpensTheChat() {
        UserInfoActivity page = openPage(omar, "Omar");
        page.findViewById(R.id.btn_chat).performClick();
        // started drains the queued start Intents until one for the chat activity appears,
        // skipping any screen started before it; the chat is keyed by the uid as a string.
        assertEquals(String.valueOf(omar), started(AppP2PMessageActivity.class).getStringExtra("account"));
    }

    @Test
    public void chatWithAUserWhoBlockedTheCallerIsRefused() {
        // Omar blocks the logged-in user, not the other way round.
        session.backend.block(omar, session.uid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoOthersActivity.class).putExtra("KEY_USER_ID", omar);
        UserInfoOthersActivity page = Robolectric.buildActivity(UserInfoOthersActivity.class, intent).setup().get();
        await(() -> "Omar".contentEquals(((TextView) page.findViewById(R.id.tv_name)).getText()));
        // Clearing the Intents queued while the page was set up means any start seen after the
        // click comes from the click.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        page.findViewById(R.id.iv_chat).performClick();
        String refused = page.getString(R.string.private_chat_blocked);
        // The wait ends on either outcome, the refusal toast or any started screen, so a wrong
        // start fails the assertion below instead of timing out.
        await(() -> refused.equals(latestToast()) || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // peek leaves the queue as it is, so this checks the same queue the wait looked at.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
