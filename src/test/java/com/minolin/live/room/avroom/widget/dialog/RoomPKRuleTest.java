/*
 * Enters another account's room as a guest and checks the team PK panel from the guest's side. The
 * room is opened with LiveRoomActivity.openRoom; the intent it starts is captured and built into
 * the activity, since the room is not the session's own. The panel shows only the room list, and
 * the guest's direct open call on the owner's room answers 1403.
 */
package com.minolin.live.room.avroom.widget.dialog;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.bean.RoomFunctionEnum;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.Map;

/** A guest of another's room sees the team PK's square only, and the server refuses it a PK. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class RoomPKRuleTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        // Logged in as "Guest"; the room's owner is a second account that the test creates.
        session = new LoggedInSession("Guest");
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void aGuestSeesTheSquareOnlyAndMayNotOpenAPk() {
        long owner = session.backend.addAccount("500000044", "secret44", "Host", "");
        session.backend.openRoom(owner, "Host room");
        Application app = RuntimeEnvironment.getApplication();
        LiveRoomActivity.openRoom(app, owner);
        Intent[] next = new Intent[1];
        // openRoom does not return the activity: Robolectric records the intent it starts, which
        // is awaited here and then run through buildActivity and setup.
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, next[0]).setup().get();
        // The menu is used only after the room info and the owner's member record have both
        // arrived.
        await(() -> AvRoomDataManager.get().getRoomInfo() != null && AvRoomDataManager.get().mOwnerMember != null);

        RoomPKTest.openPk(room, RoomFunctionEnum.ROOM_TEAM_PK);
        await(() -> room.findViewById(R.id.pk_room_list) != null && room.findViewById(R.id.pk_room_list).isShown());
        // The tab row is GONE, and the step button is not in the view tree at all, so null rather
        // than GONE is asserted for tv_next.
        assertEquals(View.GONE, room.findViewById(R.id.ll_tab).getVisibility());
        assertNull(room.findViewById(R.id.tv_next));
        // The panel is bypassed and the server is asked directly, with the same parameters that
        // RoomPKSquareTest's owner opens a PK with; for this guest the answer is 1403.
        assertEquals(1403, session.backend.callAs(session.uid, "/room/live/pk/open", Map.of("roomUid", String.valueOf(owner),
                "duration", "5", "pkMode", "0", "pkType", "0", "teamSize", "2", "targetRoomUid", "0")));
    }
}
