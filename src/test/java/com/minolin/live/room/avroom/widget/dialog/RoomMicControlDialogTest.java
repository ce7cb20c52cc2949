/*
 * Drives the owner's seat-control panel, opened from the room menu, against the session's backend,
 * and checks the seat both on the client and on the server. Each test enters the owner's own room
 * and brings a registered guest into it, then calls lockOrTakeDown on seat 3. On an empty seat the
 * tap locks it: the client's copy of the seat turns locked and the guest's own take is refused. On
 * a seat the guest holds, the tap takes the guest down: the client, the backend's seat map and the
 * last toast all show it.
 */
package com.minolin.live.room.avroom.widget.dialog;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.bean.RoomQueueInfo;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.bean.RoomFunctionEnum;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.RoomSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Map;

/** The owner manages the seats from the room's menu: locks one that a guest then cannot take, takes a guest off a seat. */
@RunWith(RobolectricTestRunner.class)
public class RoomMicControlDialogTest {

    /**
     * A new session logged in as "Owner" is made before each test and closed after it.
     */
    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        session = new LoggedInSession("Owner");
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void theOwnerLocksASeatThatAGuestThenCannotTake() {
        LiveRoomActivity room = RoomSteps.enterOwnRoom(session);
        long guest = session.backend.addAccount("500000015", "secret15", "Guest", "");
        session.backend.enterRoomAs(guest, session.uid);
        lockOrTakeDown(room, 3);
        // The seat and its mic info can be null until the room's queue reaches the client, so both
        // are checked before the lock flag is read.
        await(() -> {
            RoomQueueInfo seat = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(3);
            return seat != null && seat.mRoomMicInfo != null && seat.mRoomMicInfo.isMicLock();
        });
        // The same upMic call that answers 200 for a free seat in the other test answers 1502 once
        // the seat is locked.
        assertEquals(1502, session.backend.callAs(guest, "/room/live/mic/upMic",
                Map.of("roomUid", String.valueOf(session.uid), "position", "3")));
    }

    @Test
    public void theOwnerTakesAGuestOffASeatAndIsToldSo() {
        LiveRoomActivity room = RoomSteps.enterOwnRoom(session);
        long guest = session.backend.addAccount("500000015", "secret15", "Guest", "");
        session.backend.enterRoomAs(guest, session.uid);
        // The guest takes seat 3 by its own server call, so the owner's panel finds the seat taken
        // and its button takes the guest down instead of locking.
        assertEquals(200, session.backend.callAs(guest, "/room/live/mic/upMic",
                Map.of("roomUid", String.valueOf(session.uid), "position", "3")));
        await(() -> AvRoomDataManager.get().isOnMic(guest));
        lockOrTakeDown(room, 3);
        await(() -> !AvRoomDataManager.get().isOnMic(guest));
        // Once the take-down has gone through, the backend's seat map has no entry under the key
        // "3".
        assertNull(session.backend.seats(session.uid).get("3"));
        await(() -> "Taken off the mic".equals(LoggedInSession.latestToast()));
    }

    /** Opens the seat controls from the room's menu and taps the lock (an empty seat) or take-down (a taken one) of the seat. */
    private static void lockOrTakeDown(LiveRoomActivity room, int micPosition) {
        RoomSteps.menu(room, RoomFunctionEnum.ROOM_MIC_CONTROL);
        RecyclerView[] seats = new RecyclerView[1];
        // Waits until the list is found among shown views and its adapter holds more than
        // micPosition items.
        await(() -> (seats[0] = (RecyclerView) RoomSteps.findShown(room, R.id.mic_list)) != null && seats[0].getAdapter().getItemCount() > micPosition);
        // Idling the main looper lets the RecyclerView lay out its items; until then
        // findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idle();
        // The list position is not the mic position itself but is derived from it by
        // AvRoomDataManager.getMicroViewPositionByMicPosition.
        seats[0].findViewHolderForAdapterPosition(AvRoomDataManager.getMicroViewPositionByMicPosition(micPosition))
                .itemView.findViewById(R.id.iv_lock_or_down).performClick();
    }
}
