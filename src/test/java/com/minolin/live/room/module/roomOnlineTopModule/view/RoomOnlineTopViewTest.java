package com.minolin.live.room.module.roomOnlineTopModule.view;

import static com.minolin.live.LoggedInSession.await;

import android.widget.TextView;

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

/**
 * The top bar's online count, seen by the owner in his own room, follows the guests entering and leaving. A class of its
 * own: a later test of a class that enters the same room again takes the app's way back into a room it holds (no entry
 * call, no push channel join).
 */
@RunWith(RobolectricTestRunner.class)
public class RoomOnlineTopViewTest {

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
    public void theOnlineCountFollowsGuestsEnteringAndLeaving() {
        long ava = session.backend.addAccount("500000011", "secret11", "Ava", "");
        long ben = session.backend.addAccount("500000012", "secret12", "Ben", "");
        LiveRoomActivity room = RoomSteps.enterOwnRoom(session);
        await(() -> session.backend.push.joinedRoom(session.uid) == session.uid);
        TextView online = room.findViewById(R.id.tv_online_num);
        session.backend.enterRoomAs(ava, session.uid);
        session.backend.enterRoomAs(ben, session.uid);
        await(() -> "3".equals(online.getText().toString()));
        session.backend.callAs(ben, "/room/live/close", Map.of());
        await(() -> "2".equals(online.getText().toString()));
    }
}
