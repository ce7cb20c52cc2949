/*
 * Checks taking and leaving a seat in the room set up by LiveRoomActivityTest. Each step is
 * checked twice: in the client's AvRoomDataManager and in the backend's seat map for the owner.
 * Leaving is done through the seat's menu, opened by tapping the avatar now on the seat. That tap
 * waits out the seats' tap throttle first.
 */
package com.minolin.live.room.module.roomMicroModule;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.room.RoomSteps.choose;
import static com.minolin.live.room.RoomSteps.seat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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

/** The room's seats: a user takes an empty seat with a tap and leaves it from the seat's own menu. */
@RunWith(RobolectricTestRunner.class)
public class RoomMicroModuleTest {

    private LoggedInSession session;
    /**
     * The room owner's uid, the key for session.backend.seats(owner).
     */
    private long owner;

    @Before
    public void setUp() throws IOException {
        session = LiveRoomActivityTest.startWithRoom();
        owner = LiveRoomActivityTest.ownerUid;
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void aTapTakesAnEmptySeatAndTheSeatsMenuLeavesIt() throws InterruptedException {
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        seat(room, 1, R.id.up_image).performClick();
        await(() -> AvRoomDataManager.get().isOnMic(session.uid));
        // Seat 1 on screen is stored under key "0" in the backend's map, and the value must be a
        // Long equal to the guest's uid.
        assertEquals(Long.valueOf(session.uid), session.backend.seats(owner).get("0"));

        // The seats let one tap through per half second.
        long tapped = System.currentTimeMillis();
        // 600 ms clears the half-second throttle with margin; a tap sooner would be dropped.
        await(() -> System.currentTimeMillis() > tapped + 600);
        seat(room, 1, R.id.avatar).performClick();
        // A /gift/v2/sendInfo request reaching the backend marks that the avatar tap went through,
        // so the menu is there to choose from.
        await(() -> session.backend.requests.stream().anyMatch(r -> r.startsWith("/gift/v2/sendInfo")));
        choose(room.getString(R.string.down_mic_text));
        await(() -> !AvRoomDataManager.get().isOnMic(session.uid));
        // Leaving removes the key, so the lookup gives null, not a different uid.
        assertNull(session.backend.seats(owner).get("0"));
    }

}
