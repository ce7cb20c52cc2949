package com.minolin.live.im.holder;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.netease.nimlib.LocalIM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A room shared to fans and friends (ShareRoomDialog's card, ShareFansAttachment) arrives in the chat and opens the room
 * (the room's entering keeps its state for the process: a class of its own).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareRoomCardTest {
    private LoggedInSession session;

    @Before
    public void setUp() throws Exception {
        session = new LoggedInSession("Me");
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void roomSharedToFansArrivesAsACardThatOpensTheRoom() {
        long peer = session.backend.addAccount("500000004", "pw1234", "Peer", "");
        session.backend.openRoom(peer, "Peer's room");
        await(() -> LocalIM.account != null);
        ImCardsTest.receive(peer, 20, 20, "{\"title\":\"Peer's room\",\"avatar\":\"\",\"uid\":" + peer + "}");
        assertEquals(LiveRoomActivity.class.getName(), ImCardsTest.tap(peer, R.id.cl_container).getComponent().getClassName());
    }
}
