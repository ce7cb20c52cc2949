package com.minolin.live.room.avroom.fragment;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;

import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.live.LoggedInSession;
import com.minolin.live.room.LiveRoomActivityTest;
import com.minolin.live.room.RoomSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Map;

/**
 * The owner of a room in apply mode invites the guest to a seat; the guest accepts and takes it without applying. Taken
 * off the seat by the owner, the guest is told.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomMicInviteTest {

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
    public void anInvitedGuestAcceptsAndIsSeated() throws InterruptedException {
        session.backend.room(LiveRoomActivityTest.ownerUid).put("takeMic", 3);
        LiveRoomActivityTest.enterRoom();
        await(() -> AvRoomDataManager.get().getRoomInfo() != null);
        assertEquals(200, session.backend.callAs(LiveRoomActivityTest.ownerUid, "/room/live/mic/invitemic", Map.of(
                "roomId", String.valueOf(AvRoomDataManager.get().getCurRoomId()),
                "micUid", String.valueOf(session.uid), "position", "2")));
        await(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        RoomSteps.confirm();
        await(() -> AvRoomDataManager.get().isOnMic(session.uid));
        assertEquals(Long.valueOf(session.uid), session.backend.seats(LiveRoomActivityTest.ownerUid).get("2"));

        // The owner takes the guest off the seat: the guest is told.
        assertEquals(200, session.backend.callAs(LiveRoomActivityTest.ownerUid, "/room/live/mic/kickmic", Map.of(
                "roomId", String.valueOf(AvRoomDataManager.get().getCurRoomId()),
                "micUid", String.valueOf(session.uid), "position", "2")));
        await(() -> "You were taken off the mic".equals(LoggedInSession.latestToast()));
        await(() -> !AvRoomDataManager.get().isOnMic(session.uid));
    }
}
