/*
 * Sets up a rival account's room with a team PK opened and started through direct backend calls,
 * then enters the session's own room and opens the PK panel's square tab. The square must list
 * exactly one room, with the rival's uid, so the session's own room, which has no PK, is not among
 * them.
 */
package com.minolin.live.room.avroom.widget.dialog;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minolin.core.pk.bean.PKRoomInfo;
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
import java.util.Map;

/** The team PK's square lists the rooms whose team PK is under way. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class RoomPKSquareTest {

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
    public void theSquareListsTheRoomsInATeamPk() {
        long rival = session.backend.addAccount("500000043", "secret43", "Rival", "");
        session.backend.openRoom(rival, "Rival room");
        // The room was opened under the rival's uid, and that uid serves as the roomUid of the PK
        // calls.
        String rivalRoom = String.valueOf(rival);
        assertEquals(200, session.backend.callAs(rival, "/room/live/pk/open", Map.of("roomUid", rivalRoom, "duration", "5",
                "pkMode", "0", "pkType", "0", "teamSize", "2", "targetRoomUid", "0")));
        // After the open, startPk with pkId 1 starts the PK in the rival's room before the square
        // is checked.
        assertEquals(200, session.backend.callAs(rival, "/room/live/pk/startPk", Map.of("roomUid", rivalRoom, "pkId", "1")));

        LiveRoomActivity room = RoomSteps.enterOwnRoom(session);
        RoomPKTest.openPk(room, RoomFunctionEnum.ROOM_TEAM_PK);
        // The panel opens after the menu tap, so the square tab is awaited until it is shown
        // before it is tapped.
        await(() -> room.findViewById(R.id.tab_square) != null && room.findViewById(R.id.tab_square).isShown());
        room.findViewById(R.id.tab_square).performClick();
        RecyclerView[] list = new RecyclerView[1];
        // The list must be shown and hold exactly one room before its entry is read.
        await(() -> (list[0] = room.findViewById(R.id.pk_room_list)) != null && list[0].isShown() && list[0].getAdapter().getItemCount() == 1);
        assertEquals(rival, ((PKRoomInfo) ((BaseQuickAdapter<?, ?>) list[0].getAdapter()).getData().get(0)).getRoomUid());
    }
}
