package com.minolin.live.room.avroom.widget.dialog;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.LiveRoomActivityTest;
import com.minolin.live.room.games.GameRooms;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** Gifts fill the room's treasure box: the one whose gift opens it receives its prize at once, and the box goes on to its next level. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class RoomTreasureBoxTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        session = LiveRoomActivityTest.startWithRoom();
        session.backend.addGift(7, "Rose", 2, 100);
        session.backend.addGold(session.uid, 100);
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void theGiftThatOpensTheBoxReceivesItsPrize() throws InterruptedException {
        LiveRoomActivity room = GameRooms.inFront(LiveRoomActivityTest.enterRoom());
        RoomGiftDialogTest.sendFirstGift(room);
        // The first level (100 coins) opens: the one who gave most to it (here its opener) receives a fifth of it, shown and paid.
        // (The opening's countdown runs through at once here, so the dialog may already have closed itself.)
        await(() -> ShadowDialog.getLatestDialog() instanceof RoomTreasureResultDialog);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("20", ((TextView) result.findViewById(R.id.tv_result_get1)).getText().toString());
        await(() -> session.backend.coinsOf(session.uid) == 20);
        // The box in the sidebar is at its second level now, empty.
        room.findViewById(R.id.icon_treasure).performClick();
        Dialog box = GameRooms.dialogAfter(result);
        await(() -> "0/300".equals(((TextView) box.findViewById(R.id.tv_process)).getText().toString()));
        // The box's levels show in a row under the prizes, with room for each.
        assertTrue(box.findViewById(R.id.tv_process).getHeight() > 0 && box.findViewById(R.id.rv_treasures).getHeight() > 0);
    }
}
