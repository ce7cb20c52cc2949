/*
 * Drives the room owner's user-card actions against the test backend: naming a manager,
 * blacklisting and kicking out. setUp logs in as "Owner", and the test opens that user's own room
 * and brings three guests in. moreMenuOf walks from the online count to a guest's card and opens
 * its more-menu. Each action is then confirmed through room data or through the backend's answers
 * to calls made as the guest.
 */
package com.minolin.live.ui.widget.dialog;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;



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
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Map;

/** The owner opens a guest's card from the online list: makes one a manager, puts one on the room's black list, kicks one out. */
@RunWith(RobolectricTestRunner.class)
public class RoomOwnerUserCardTest {

    private LoggedInSession session;
    private LiveRoomActivity room;

    @Before
    public void setUp() throws IOException {
        // The logged-in user is the owner: the room is opened under session.uid.
        session = new LoggedInSession("Owner");
    }

    @After
    public void tearDown() {
        session.close();
    }

    /** Opens the online list from the top bar's count, then the card of the member named nick, then its more-menu. */
    private void moreMenuOf(String nick) {
        room.findViewById(R.id.tv_online_num).performClick();
        RoomSteps.tapMember(room, nick);
        UserInfoDialog[] card = new UserInfoDialog[1];
        // The one-element array lets the polled lambda keep the card it found; findWith picks the
        // card showing this nick.
        await(() -> (card[0] = RoomSteps.findWith(room.getWindow().getDecorView(), UserInfoDialog.class, nick)) != null);
        card[0].findViewById(R.id.tv_more).performClick();
        // The menu is shown as an AlertDialog, and RoomSteps.choose needs it on screen.
        await(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theOwnerNamesAManagerBlacklistsAndKicksOut() {
        RoomSteps.grantMedia();
        session.backend.openRoom(session.uid, "My room");
        // The room's settings keep a user put out for 5 minutes.
        session.backend.room(session.uid).put("kickMemberTime", 5);
        long helper = session.backend.addAccount("500000011", "secret11", "Helper", "");
        long rude = session.backend.addAccount("500000012", "secret12", "Rude", "");
        long loud = session.backend.addAccount("500000013", "secret13", "Loud", "");
        room = RoomSteps.enterOwnRoom(session);
        RoomSteps.onTop(room);
        // Guests enter only once the owner's own join has reached the push side.
        await(() -> session.backend.push.joinedRoom(session.uid) == session.uid);
        for (long guest : new long[]{helper, rude, loud}) {
            session.backend.enterRoomAs(guest, session.uid);
        }
        // 4 is the owner plus the three guests.
        await(() -> AvRoomDataManager.get().getOnlineNum() == 4);

        moreMenuOf("Helper");
        RoomSteps.choose(room.getString(R.string.set_manager));
        // The manager choice asks again in a dialog whose confirm button is btn_ok.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        await(() -> AvRoomDataManager.get().isRoomAdmin(helper));

        moreMenuOf("Rude");
        RoomSteps.choose(room.getString(R.string.add_room_black_list_title));
        RoomSteps.confirm();
        // callAs returns the backend's result code for a call made as that guest; the wait ends
        // once fetching the room gives 13003.
        await(() -> session.backend.callAs(rude, "/room/live/get", Map.of("roomUid", String.valueOf(session.uid))) == 13003);

        moreMenuOf("Loud");
        RoomSteps.choose(room.getString(R.string.kick_out_room));
        // The kick shows as the online count dropping from 4 to 3.
        await(() -> AvRoomDataManager.get().getOnlineNum() == 3);
        // Asked as the kicked guest, the backend answers 13004 for the room-presence call.
        assertEquals(13004, session.backend.callAs(loud, "/room/live/inRoom", Map.of("roomUid", String.valueOf(session.uid))));
    }
}
