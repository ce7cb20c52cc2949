package com.minolin.live.room.avroom.widget.dialog;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.bean.RoomFunctionEnum;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.RoomSteps;
import com.minolin.live.ui.home.fragment.HomeLists;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.Map;

/** The owner asks for a random match of a cross-room PK and cancels it; asked again, it is matched with the room that asked in between, and both rooms are in the PK. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class RoomCrossPKMatchTest {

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
    public void theOwnersRoomIsMatchedWithTheNextRoomAskingForAMatch() {
        long rival = session.backend.addAccount("500000042", "secret42", "Rival", "");
        session.backend.openRoom(rival, "Rival room");
        LiveRoomActivity room = RoomSteps.enterOwnRoom(session);
        RoomPKTest.openPk(room, RoomFunctionEnum.ROOM_CROSS_PK);
        await(() -> room.findViewById(R.id.tv_random_matching) != null && room.findViewById(R.id.tv_random_matching).isShown());
        HomeLists.tap(room.findViewById(R.id.cl_pk), room.getString(R.string.pk_random_match));
        await(() -> room.findViewById(R.id.tv_cancel_match) != null && room.findViewById(R.id.tv_cancel_match).isShown());
        // A cancelled match waits no more: the next room asking is not matched with it, and waits itself.
        HomeLists.tap(room.findViewById(R.id.pk_match_binding), room.getString(R.string.cancel));
        await(() -> !room.findViewById(R.id.tv_cancel_match).isShown());
        assertEquals(200, session.backend.callAs(rival, "/room/live/pk/room/match", Map.of("roomUid", String.valueOf(rival), "pkMode", "0")));
        assertNotEquals(2, session.backend.room(rival).get("pkStatus"));
        HomeLists.tap(room.findViewById(R.id.cl_pk), room.getString(R.string.pk_random_match));
        await(() -> AvRoomDataManager.get().isInCrossPk() && AvRoomDataManager.get().getPkInfo().getPkStatus() == 1);
        assertEquals(rival, AvRoomDataManager.get().getPkTargetRoomUid());
        assertEquals(2, session.backend.room(rival).get("pkStatus"));
        // The PK's panel closed once the match was made.
        await(() -> room.findViewById(R.id.tv_random_matching) == null);
    }
}
