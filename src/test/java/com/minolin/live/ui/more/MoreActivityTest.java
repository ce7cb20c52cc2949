/*
 * Creates two accounts, each with an open room, and gives the rooms tags 2 and 1. It opens
 * MoreActivity with tabId 2 and expects "Karaoke" shown and "Evening talk" absent. It taps the
 * "Chat" tab, waits for the other room's tile, and taps it. It expects LiveRoomActivity to start
 * with ROOM_UID set to that room owner's uid. shownText, taken from MainFragmentTest, finds text
 * on screen, and tap() clicks the nearest clickable ancestor.
 */
package com.minolin.live.ui.more;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.ui.home.fragment.MainFragmentTest.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.minolin.live.LoggedInSession;
import com.minolin.live.room.LiveRoomActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** The room tags page: a tab for each room tag, each page the rooms of its tag; a room's tile enters it. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        session = new LoggedInSession();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void tagTabsListTheirRoomsAndATileEntersItsRoom() {
        long singer = session.backend.addAccount("500000020", "pw", "Singer", "");
        long talker = session.backend.addAccount("500000021", "pw", "Talker", "");
        session.backend.openRoom(singer, "Karaoke");
        session.backend.openRoom(talker, "Evening talk");
        // The singer's tag 2 matches tabId 2, so Karaoke is on the first page. The talker's tag 1
        // is reached through the tab labelled "Chat".
        session.backend.setRoomTag(singer, 2);
        session.backend.setRoomTag(talker, 1);
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, new Intent().putExtra("tabId", 2)).setup().get();
        View root = more.getWindow().getDecorView();

        await(() -> shownText(root, "Karaoke") != null);
        // The first page lists only its own tag's rooms, so the tag-1 room must not appear yet.
        assertNull(shownText(root, "Evening talk"));
        tap(root, "Chat");
        await(() -> shownText(root, "Evening talk") != null);
        tap(root, "Evening talk");
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(LiveRoomActivity.class.getName(), next[0].getComponent().getClassName());
        // ROOM_UID must equal the uid of the account that opened the room. The default of 0 makes
        // a missing extra fail.
        assertEquals(talker, next[0].getLongExtra("ROOM_UID", 0));
    }

    /**
     * The matched text view itself may have no click listener, so this climbs through parents
     * until one does and clicks that view. If the text is not found, or no ancestor view has a
     * listener, it fails with an exception.
     */
    private static void tap(View root, String text) {
        View v = shownText(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }
}
