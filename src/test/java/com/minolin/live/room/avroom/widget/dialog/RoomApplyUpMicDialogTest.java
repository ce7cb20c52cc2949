/*
 * Robolectric test of an owner approving an application for a seat. The session logs in as the
 * owner, who opens a room set to apply mode and enters it. A second account joins and applies
 * through the backend. The owner then opens the applications list from the room's apply text and
 * taps agree on the first row. The test checks the result in both the client's room data and the
 * backend's seat map. A tall screen qualifier is used for the room layout.
 */
package com.minolin.live.room.avroom.widget.dialog;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.manager.AvRoomDataManager;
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
import java.util.Map;

/** The owner of a room in apply mode sees another user's application and agrees to it from the applications list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class RoomApplyUpMicDialogTest {

    /**
     * The owner's session, created per test and closed in tearDown.
     */
    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        // The logged-in user is the owner here, so the backend calls below use session.uid as the
        // room's key.
        session = new LoggedInSession("Owner");
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void theOwnerAgreesToAnApplicationAndTheApplicantIsSeated() {
        session.backend.openRoom(session.uid, "My room");
        // takeMic 3 puts the room in the apply mode this test needs, before the owner enters.
        session.backend.room(session.uid).put("takeMic", 3);
        LiveRoomActivity room = RoomSteps.enterOwnRoom(session);
        long guest = session.backend.addAccount("500000006", "secret6", "Applicant", "");
        session.backend.enterRoomAs(guest, session.uid);
        // The applicant uses the backend directly; only the owner's side goes through the UI.
        assertEquals(200, session.backend.callAs(guest, "/room/live/mic/apply",
                Map.of("roomId", String.valueOf(AvRoomDataManager.get().getCurRoomId()), "operType", "apply")));
        // The client learns of the application asynchronously, so the test waits for the total to
        // reach exactly 1 before it opens the list.
        await(() -> AvRoomDataManager.get().getRoomInfo().getTotalApplyNum() == 1);

        RoomSteps.tapText(room.getWindow().getDecorView(), room.getString(R.string.apply));
        RecyclerView[] list = new RecyclerView[1];
        // The list is captured through an array from inside the polling lambda and used only once
        // it is attached and has at least one row.
        await(() -> (list[0] = room.getWindow().getDecorView().findViewById(R.id.apply_list_view)) != null
                && list[0].getAdapter().getItemCount() > 0);
        // Drains the main looper so the RecyclerView lays out its rows; before that,
        // findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idle();
        list[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_agree).performClick();
        await(() -> AvRoomDataManager.get().isOnMic(guest));
        // The first free seat, key "0" in the backend's seat map, now holds the applicant.
        assertEquals(Long.valueOf(guest), session.backend.seats(session.uid).get("0"));
    }
}
