/*
 * Checks that the room's close button opens its options dialog, and that minimise there finishes
 * the room's screen while AvRoomDataManager keeps the room, marked minimised. setUp takes
 * LiveRoomActivityTest.startWithRoom's logged-in guest and open room, and the test enters that
 * room with enterRoom.
 */
package com.minolin.live.room;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** The room's close button opens its options dialog; minimise there leaves the screen and keeps the room. */
@RunWith(RobolectricTestRunner.class)
public class RoomOptionsTest {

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
    public void closeButtonOpensTheOptionsAndMinimiseKeepsTheRoom() throws InterruptedException {
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        room.findViewById(R.id.iv_close).performClick();
        // Running the looper lets the click's posted work show the dialog before getLatestDialog
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog options = ShadowDialog.getLatestDialog();
        assertTrue(options.isShowing());

        options.findViewById(R.id.btn_minimize).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(room.isFinishing());
        assertTrue(AvRoomDataManager.get().isMinimize());
        // The room info is still set after the screen finishes, so minimise leaves the room data
        // in place.
        assertNotNull(AvRoomDataManager.get().getRoomInfo());
    }
}
