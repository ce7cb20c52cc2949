/*
 * Opens Omar's page as Mina and checks the room button. When Omar already has a room open, the
 * button must show, and its tap must start the live room for his uid. When the page first opens
 * with no room, the button stays hidden, and only a page opened after the room exists shows it.
 */
package com.minolin.live.ui.me.user.activity;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.ui.me.user.activity.UserInfoActivityTest.openPage;
import static com.minolin.live.ui.me.user.activity.UserInfoActivityTest.started;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** Another user's page: the room button enters the room the user is in, and shows on a page opened again once the user is in one. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoToRoomTest {

    /**
     * Rebuilt for each test: setUp logs in as Mina and registers Omar, and tearDown closes the
     * session.
     */
    private LoggedInSession session;
    private long omar;

    @Before
    public void setUp() throws IOException {
        session = new LoggedInSession("Mina");
        omar = session.backend.addAccount("500000012", "secret8", "Omar", "");
        UserInfoActivityTest.grantMedia();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void toRoomEntersTheRoomTheUserIsIn() {
        // The room is opened before the page loads, so the button's state comes from what the page
        // reads when it opens.
        session.backend.openRoom(omar, "Omar's corner");
        UserInfoActivity page = openPage(omar, "Omar");
        View toRoom = page.findViewById(R.id.tv_to_room);
        await(toRoom::isShown);
        toRoom.performClick();
        // The room is keyed by its owner's uid; 0 is what getLongExtra returns when the extra is
        // missing.
        assertEquals(omar, started(LiveRoomActivity.class).getLongExtra("ROOM_UID", 0));
    }

    @Test
    public void toRoomShowsOnAPageOpenedAgainOnceTheUserIsInARoom() {
        View before = openPage(omar, "Omar").findViewById(R.id.tv_to_room);
        // Seeing the button hidden first shows that the later shown state comes from the second
        // opening, not from a page that always shows it.
        await(() -> !before.isShown());
        session.backend.openRoom(omar, "Omar's corner");
        // A new page is opened rather than reusing the first one, which is the case the test name
        // covers.
        View toRoom = openPage(omar, "Omar").findViewById(R.id.tv_to_room);
        await(toRoom::isShown);
    }
}
