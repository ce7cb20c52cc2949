/*
 * Adds a peer, a gift and a gold balance to the backend, then sends the gift panel's first gift
 * from a private chat opened as the other chat tests open it. The chat must then start
 * NewRechargeActivity, and the peer's diamond count must stay at 0. The fixed screen size is set
 * through the Config qualifiers.
 */
package com.minolin.live.im;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.minolin.live.LoggedInSession;
import com.minolin.live.ui.me.wallet.activity.NewRechargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A private-chat gift the coins don't cover is refused by the server (2103) and the chat opens recharge. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class PrivateChatGiftRechargeTest {
    private LoggedInSession session;

    @Before
    public void setUp() throws Exception {
        // The session comes first, because the backend calls in the test need its server and
        // logged-in uid.
        session = new LoggedInSession("Me");
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void giftBeyondTheCoinsOpensRecharge() {
        long peer = session.backend.addAccount("500000004", "pw1234", "Peer", "");
        session.backend.addGift(7, "Rose", 2, 10);
        session.backend.addGold(session.uid, 5);
        AppP2PMessageActivity chat = AppP2PMessageActivityTest.openChat(peer);
        PrivateChatGiftTest.sendFirstGift(chat);
        Intent[] next = new Intent[1];
        // Each poll stores the next recorded start in next, so the await ends at the first start
        // and keeps it for the checks below.
        await(() -> (next[0] = shadowOf(chat).getNextStartedActivity()) != null);
        assertEquals(NewRechargeActivity.class.getName(), next[0].getComponent().getClassName());
        // A zero diamond count shows that the peer was credited nothing for the refused gift.
        assertEquals(0, session.backend.diamondNum(peer));
    }
}
