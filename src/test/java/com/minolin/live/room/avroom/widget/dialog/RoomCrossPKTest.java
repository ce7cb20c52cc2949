/*
 * Robolectric test of accepting a cross-room PK invitation. The owner enters its own room, opens
 * the cross-room PK page and turns on the switch to take invitations. The test waits for the room
 * info to reflect the switch. A rival room then invites it through the backend, and the owner taps
 * accept on the invitation that appears. The test checks that the client is in a PK with the rival
 * and that the backend's record for the rival room changed too.
 */
package com.minolin.live.room.avroom.widget.dialog;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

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
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;

/** Another room invites the owner's room to a cross-room PK; the owner accepts in the invitation and both rooms are in the PK. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class RoomCrossPKTest {

    /**
     * The owner's session, created per test and closed in tearDown.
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
    public void theOwnerAcceptsAnotherRoomsInvitationAndBothRoomsAreInPk() {
        // A second account with its own room, used only through backend calls.
        long rival = session.backend.addAccount("500000041", "secret41", "Rival", "");
        session.backend.openRoom(rival, "Rival room");
        LiveRoomActivity room = RoomSteps.enterOwnRoom(session);
        // The owner lets its room take invitations, on the cross-room PK's page.
        RoomPKTest.openPk(room, RoomFunctionEnum.ROOM_CROSS_PK);
        // The switch is clicked only once it is on screen.
        await(() -> room.findViewById(R.id.switch_accept_invite) != null && room.findViewById(R.id.switch_accept_invite).isShown());
        room.findViewById(R.id.switch_accept_invite).performClick();
        // Waits for the switch to reach the client's room info, so the invitation that follows is
        // not refused.
        await(() -> AvRoomDataManager.get().getRoomInfo().getPkInvitedOpen() == 1);

        assertEquals(200, session.backend.callAs(rival, "/room/live/pk/room/invite",
                Map.of("roomUid", String.valueOf(rival), "pkMode", "0", "targetRoomUid", String.valueOf(session.uid))));
        // The invitation reaches the client asynchronously, so the test waits for its accept
        // button to be on screen.
        await(() -> room.findViewById(R.id.tv_accept) != null && room.findViewById(R.id.tv_accept).isShown());
        // Advances the main looper by a second, running any work posted within that time before
        // the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        room.findViewById(R.id.tv_accept).performClick();
        // Polls until the client holds the PK with status 1.
        await(() -> AvRoomDataManager.get().isInCrossPk() && AvRoomDataManager.get().getPkInfo().getPkStatus() == 1);
        assertEquals(rival, AvRoomDataManager.get().getPkTargetRoomUid());
        // The backend's own record of the rival room is checked as well, with its status value 2.
        assertEquals(2, session.backend.room(rival).get("pkStatus"));
    }
}
