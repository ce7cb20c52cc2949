/*
 * Checks that tapping the enter view of a family share card (kinds 119 and 1191) opens
 * FamilyMainActivity for that family. The peer owns a family added on the backend, and a card
 * carrying that family's id arrives from the peer. ImCardsTest.tap then opens the chat, taps
 * tv_enter and gives back the intent of the started screen.
 */
package com.minolin.live.im.holder;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.me.user.activity.FamilyMainActivity;
import com.netease.nimlib.LocalIM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A family share card opens the family's page (the card loads its cover through Glide, which takes its tag once a process: a class of its own). */
@RunWith(RobolectricTestRunner.class)
public class ShareFamilyCardTest {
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
    public void familyShareCardOpensTheFamily() {
        long peer = session.backend.addAccount("500000004", "pw1234", "Peer", "");
        // addFamily gives the family's id, which goes into the card's JSON and is compared with
        // the intent's "familyId" extra. If the extra is absent, getLongExtra's default of 0 makes
        // that comparison fail.
        long family = session.backend.addFamily(peer, "Stars", "", 1);
        await(() -> LocalIM.account != null);
        ImCardsTest.receive(peer, 119, 1191, "{\"familyId\":" + family + ",\"familyTitle\":\"Stars\",\"frontCover\":\"\"}");
        Intent opened = ImCardsTest.tap(peer, R.id.tv_enter);
        assertEquals(FamilyMainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(family, opened.getLongExtra("familyId", 0));
    }
}
