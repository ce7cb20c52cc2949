/*
 * Drives the owner's side of seat invitations against the session's test backend. Each test first
 * calls enterOwnRoomWithGuest, which opens the owner's room with takeMic set to 3, adds a second
 * account, brings it into the room and waits until two users are online. Each test then opens one
 * invite path, taps the guest in the online list, and waits until the guest's own upMic request to
 * the chosen position is accepted and the room data shows the guest on the mic.
 */
package com.minolin.live.room.avroom.widget.dialog;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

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

/** The owner of an apply-mode room invites a guest to a seat from the seat controls or the seat's own sheet, and the online list. */
@RunWith(RobolectricTestRunner.class)
public class RoomSeatInviteTest {

    private LoggedInSession session;
    /**
     * Uid returned by addAccount for the guest; it is set only in enterOwnRoomWithGuest, so each
     * test must call that before using it.
     */
    private long guest;

    @Before
    public void setUp() throws IOException {
        session = new LoggedInSession("Owner");
    }

    @After
    public void tearDown() {
        session.close();
    }

    // The owner's room, with mic-taking by invitation (takeMic 3), and a guest "Singer" online in it.
    private LiveRoomActivity enterOwnRoomWithGuest() {
        session.backend.openRoom(session.uid, "My room");
        // Put before the owner enters, so the room's data already carries this mic mode when it
        // loads.
        session.backend.room(session.uid).put("takeMic", 3);
        guest = session.backend.addAccount("500000014", "secret14", "Singer", "");
        LiveRoomActivity room = RoomSteps.enterOwnRoom(session);
        session.backend.enterRoomAs(guest, session.uid);
        // Owner plus guest; the guest's entry reaches the client only after a delay, so the count
        // is polled rather than read once.
        await(() -> AvRoomDataManager.get().getOnlineNum() == 2);
        return room;
    }

    @Test
    public void theOwnerInvitesAGuestToASeatFromTheSeatControls() {
        LiveRoomActivity room = enterOwnRoomWithGuest();
        Map<String, String> upMic = Map.of("roomUid", String.valueOf(session.uid), "position", "2",
                "inviteOperUid", String.valueOf(session.uid));
        // Before any invite, the guest's own upMic to position 2 gets 201433; the same call
        // returning 200 later is what shows the invite took effect.
        assertEquals(201433, session.backend.callAs(guest, "/room/live/mic/upMic", upMic));

        RoomSteps.menu(room, RoomFunctionEnum.ROOM_MIC_CONTROL);
        RecyclerView[] seats = new RecyclerView[1];
        // The array lets the lambda hand back the list it found, and more than three items must be
        // present before a seat's view holder can be looked up.
        await(() -> (seats[0] = (RecyclerView) RoomSteps.findShown(room, R.id.mic_list)) != null && seats[0].getAdapter().getItemCount() > 3);
        // Idling the main looper lets the RecyclerView lay out its children; without it,
        // findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idle();
        // The list is indexed by view position, so mic position 2 goes through
        // getMicroViewPositionByMicPosition before the lookup.
        seats[0].findViewHolderForAdapterPosition(AvRoomDataManager.getMicroViewPositionByMicPosition(2))
                .itemView.findViewById(R.id.iv_invite_or_mute).performClick();
        RoomSteps.tapMember(room, "Singer");
        // Polls the guest's upMic until the backend accepts it, then waits for the client's room
        // data to list the guest as seated.
        await(() -> session.backend.callAs(guest, "/room/live/mic/upMic", upMic) == 200);
        await(() -> AvRoomDataManager.get().isOnMic(guest));
    }

    @Test
    public void theOwnerInvitesAGuestFromAnEmptySeatsSheet() {
        LiveRoomActivity room = enterOwnRoomWithGuest();
        Map<String, String> upMic = Map.of("roomUid", String.valueOf(session.uid), "position", "1",
                "inviteOperUid", String.valueOf(session.uid));

        // The empty seat's sheet: its entry that reads so opens the online list to invite from.
        RoomSteps.onTop(room);
        // Same mapping as above, for mic position 1; its seat image opens the sheet.
        RoomSteps.seat(room, AvRoomDataManager.getMicroViewPositionByMicPosition(1), R.id.up_image).performClick();
        RoomSteps.choose("Invite to the mic");
        RoomSteps.tapMember(room, "Singer");
        await(() -> session.backend.callAs(guest, "/room/live/mic/upMic", upMic) == 200);
        await(() -> AvRoomDataManager.get().isOnMic(guest));
    }
}
