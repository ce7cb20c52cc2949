/*
 * Shows the room's travel dialog by hand on an entered room. It checks that the first option is
 * visible and that tapping it sends a travel request for the current room. The dialog goes through
 * the activity's fragment manager, and the main looper is idled so its views exist before any
 * lookup.
 */
package com.minolin.live.room.avroom.widget.dialog;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** The room's travel dialog. */
@RunWith(RobolectricTestRunner.class)
public class RoomTravelDialogTest {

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
    public void opensWithItsTravelButtons() throws InterruptedException {
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        RoomTravelDialog dialog = new RoomTravelDialog();
        dialog.show(room.getSupportFragmentManager(), "travel");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing() && dialog.getDialog().findViewById(R.id.tv_content1).isShown());
    }

    @Test
    public void aTravelIsAskedForInTheCurrentRoom() throws InterruptedException {
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        RoomTravelDialog dialog = new RoomTravelDialog();
        dialog.show(room.getSupportFragmentManager(), "travel");
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getDialog().findViewById(R.id.tv_content1).performClick();
        String[] travel = new String[1];
        // The backend records each request as its path followed by a space and the rest. The first
        // travel request is caught through the array and polled for, because the click does not
        // send it at once.
        await(() -> (travel[0] = session.backend.requests.stream().filter(r -> r.startsWith("/starTrek/travel ")).findFirst().orElse(null)) != null);
        // The request must carry the id of the room held by AvRoomDataManager; the request text
        // serves as the failure message.
        assertTrue(travel[0], travel[0].contains("roomId=" + AvRoomDataManager.get().getRoomInfo().getRoomId()));
    }
}
