package com.minolin.live.room.avroom.widget.dialog;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;

import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.bean.RoomFunctionEnum;
import com.minolin.live.LoggedInSession;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.RoomSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** The owner's room menu opens from the toolbar with the owner's entries; its public chat switch closes the chat. */
@RunWith(RobolectricTestRunner.class)
public class RoomFunctionDialogTest {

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
    public void theOwnersPublicChatSwitchClosesTheChat() {
        LiveRoomActivity room = RoomSteps.enterOwnRoom(session);
        RoomSteps.menu(room, RoomFunctionEnum.ROOM_PUBLIC_ENABLE);
        await(() -> AvRoomDataManager.get().getRoomInfo().getPublicChatSwitch() == 1);
        assertEquals(1, session.backend.room(session.uid).get("publicChatSwitch"));
    }
}
