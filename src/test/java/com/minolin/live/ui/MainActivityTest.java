/*
 * Checks the minimised-room bar on the main screen. Each test opens a session with a room and
 * closes it afterwards. The main screen is set up before the room is entered, so it already exists
 * when back leaves the room. After back the avatar bar must be visible. Its close button must then
 * clear the room info, hide the bar and leave the room's IM member list empty.
 */
package com.minolin.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.LiveRoomActivityTest;
import com.netease.nimlib.LocalIM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** A room left with back shows on the main screen minimised; its close button leaves the room. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException, InterruptedException {
        // A session is opened for each test and closed in tearDown, so that no session outlives
        // its test.
        session = LiveRoomActivityTest.startWithRoom();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void minimisedRoomShowsAndItsCloseLeavesTheRoom() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        // The room id is read before leaving, because the room info is null afterwards and the IM
        // room is looked up by this id.
        String roomId = String.valueOf(AvRoomDataManager.get().getRoomInfo().getRoomId());
        room.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        View minimised = main.findViewById(R.id.avatar_image_layout);
        assertEquals(View.VISIBLE, minimised.getVisibility());

        main.findViewById(R.id.iv_room_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AvRoomDataManager.get().getRoomInfo());
        assertEquals(View.GONE, minimised.getVisibility());
        assertTrue(LocalIM.room(roomId).members.isEmpty());
    }
}
