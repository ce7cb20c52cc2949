/*
 * Sets a room password through the menu's password panel and checks that it reaches both the
 * backend's room record and the client's room info. The owner enters its own room, opens
 * ROOM_PASSWORD, types "4321" and saves.
 */
package com.minolin.live.room.avroom.widget.dialog;

import static com.minolin.live.LoggedInSession.await;

import android.widget.EditText;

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

/** The owner locks the room with a password from the room's menu. */
@RunWith(RobolectricTestRunner.class)
public class RoomPasswordDialogTest {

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
    public void theOwnerSetsTheRoomsPassword() {
        LiveRoomActivity room = RoomSteps.enterOwnRoom(session);
        RoomSteps.menu(room, RoomFunctionEnum.ROOM_PASSWORD);
        EditText[] pwd = new EditText[1];
        // The field is looked up among shown views and awaited, as the panel does not show at once
        // after the menu tap.
        await(() -> (pwd[0] = (EditText) RoomSteps.findShown(room, R.id.pwd_edit)) != null);
        pwd[0].setText("4321");
        RoomSteps.findShown(room, R.id.btn_save).performClick();
        // The saved password is awaited on each side in turn: first in the backend's room record,
        // then in AvRoomDataManager's room info.
        await(() -> "4321".equals(session.backend.room(session.uid).get("roomPwd")));
        await(() -> "4321".equals(AvRoomDataManager.get().getRoomInfo().getRoomPwd()));
    }
}
