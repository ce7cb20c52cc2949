/*
 * Checks that the close button's quit leaves the room completely, and that a second room entered
 * later goes through a full entry. The quit step asserts the activity is finishing and
 * AvRoomDataManager no longer holds a room. The second room belongs to a new account and is opened
 * only after the open throttle. Its started activity is picked out and built, and the test waits
 * until both the client's room info and the push channel show the second room.
 */
package com.minolin.live.room.module.roomTopModule.controller;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.LiveRoomActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** The room's close button quits the room; another room entered afterwards is entered whole (its voice channel too). */
@RunWith(RobolectricTestRunner.class)
public class RoomTopControllerTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        session = LiveRoomActivityTest.startWithRoom();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void quitFromTheCloseButtonThenASecondRoomIsEntered() throws InterruptedException {
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        room.findViewById(R.id.iv_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_quit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(room.isFinishing());
        // A null room info shows the quit cleared the shared room state, which is what lets the
        // next entry be a full one.
        assertNull(AvRoomDataManager.get().getRoomInfo());

        long second = session.backend.addAccount("500000005", "secret5", "Second", "");
        session.backend.openRoom(second, "Second talk");
        // A room opens once per half second.
        long quit = System.currentTimeMillis();
        // Waits 600 ms to clear the half-second limit on opening rooms.
        await(() -> System.currentTimeMillis() > quit + 600);
        Application app = RuntimeEnvironment.getApplication();
        LiveRoomActivity.openRoom(app, second);
        // A one-element array lets the lambda below keep the intent it polled, since captured
        // locals must be effectively final.
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes each intent it returns, so intents for other activities
        // are skipped until one targets LiveRoomActivity.
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && LiveRoomActivity.class.getName().equals(next[0].getComponent().getClassName()));
        // setup() starts the entry, but it finishes asynchronously, hence the wait below.
        Robolectric.buildActivity(LiveRoomActivity.class, next[0]).setup();
        // Both must hold: the client has room info, and the push channel joined the second room
        // rather than the first.
        await(() -> AvRoomDataManager.get().getRoomInfo() != null && session.backend.push.joinedRoom(session.uid) == second);
        assertEquals(second, AvRoomDataManager.get().getRoomOwnerUid());
    }
}
