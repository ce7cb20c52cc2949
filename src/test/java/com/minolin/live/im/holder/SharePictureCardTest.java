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

/** A shared picture card opens its link (the card loads its picture through Glide, which takes its tag once a process: a class of its own). */
@RunWith(RobolectricTestRunner.class)
public class SharePictureCardTest {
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
    public void sharedPictureCardOpensItsLink() {
        long peer = session.backend.addAccount("500000004", "pw1234", "Peer", "");
        session.backend.openRoom(peer, "Peer's room");
        await(() -> LocalIM.account != null);
        ImCardsTest.receive(peer, 21, 21, "{\"title\":\"Look\",\"picUrl\":\"\",\"skipUri\":\"audioRoom/room?roomUid=" + peer + "\"}");
        assertEquals(LiveRoomActivity.class.getName(), ImCardsTest.tap(peer, R.id.iv_pic).getComponent().getClassName());
    }
}
