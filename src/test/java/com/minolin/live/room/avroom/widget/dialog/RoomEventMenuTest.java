/*
 * Robolectric test that the room menu's first party entry opens the web page for the event the
 * room holds. setUp starts a session with a room and sets the owner's room event to 77 on the
 * backend. The test opens the menu through GameRooms, clicks the first entry and reads the intent
 * that GameRooms.next returns.
 */
package com.minolin.live.room.avroom.widget.dialog;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.LiveRoomActivityTest;
import com.minolin.live.room.games.GameRooms;
import com.minolin.live.ui.web.CommonWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

/** The room menu's event entry opens the page of the event the room holds now. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class RoomEventMenuTest {

    /**
     * Created per test and closed in tearDown.
     */
    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        session = LiveRoomActivityTest.startWithRoom();
        // Set before entry, so the room info the client loads already carries event 77.
        session.backend.setRoomEvent(LiveRoomActivityTest.ownerUid, 77);
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void theEventEntryOpensTheRoomsEventPage() throws InterruptedException {
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        Dialog menu = GameRooms.openRoomMenu(room, 3);
        RecyclerView party = menu.findViewById(R.id.rv_party_function);
        // The entries arrive after the menu opens, so the test polls until a child row exists.
        await(() -> party.getChildCount() > 0);
        party.getChildAt(0).performClick();
        Intent page = GameRooms.next(room);
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The URL is the assertion's message, so a failure shows it. It must end with the id set
        // in setUp, 77.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("/roomEvent/detail?eventId=77&from=2"));
    }
}
