/*
 * Robolectric test of the combo button after a combo gift is sent from the gift panel. setUp
 * registers gift 7 (type 2, priced 10), marks it as a combo gift and gives the user 100 coins. The
 * test sends the first gift through RoomGiftDialogTest's helper, waits for the panel to close and
 * the combo button to show, then taps the button once.
 */
package com.minolin.live.room.avroom.widget.dialog;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.LiveRoomActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

/** A combo gift sent from the panel closes it and shows the combo button; each tap on it sends the gift again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class RoomComboGiftTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        session = LiveRoomActivityTest.startWithRoom();
        // Priced 10, which drives the totals the test expects.
        session.backend.addGift(7, "Rose", 2, 10);
        session.backend.makeCombo(7);
        session.backend.addGold(session.uid, 100);
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void theComboButtonSendsTheGiftAgain() throws InterruptedException {
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        RoomGiftDialog dialog = RoomGiftDialogTest.sendFirstGift(room);
        // Both conditions are needed: the button must be visible and the panel dismissed before
        // the tap.
        await(() -> room.findViewById(R.id.btn_combo).isShown() && !dialog.isShow());
        room.findViewById(R.id.btn_combo).performClick();
        // 100 coins minus 10 for the first send and 10 for the combo tap leaves 80.
        await(() -> session.backend.coinsOf(session.uid) == 80);
        // The owner receives 10 diamonds for each gift: 2 × 10 = 20.
        assertEquals(20, session.backend.diamondNum(LiveRoomActivityTest.ownerUid));
    }
}
