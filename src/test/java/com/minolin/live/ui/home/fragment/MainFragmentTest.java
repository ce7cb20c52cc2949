/*
 * Each test adds an owner and an open room to the backend, mounts MainFragment in a bare
 * FragmentActivity, and waits until the room's title is laid out. One test taps the room and waits
 * for the backend to log a room request for that owner. The other reads the heat shown on the
 * room's tile. shownText, which other home and explore tests also use, matches text only in views
 * that are shown and have height.
 */
package com.minolin.live.ui.home.fragment;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** The Home tab opens on its party page, which lists the rooms the server keeps; tapping one asks the server for that room to enter it. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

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
    public void partyListEntersRoom() {
        long owner = session.backend.addAccount("500000010", "pw", "Owner", "");
        session.backend.openRoom(owner, "Evening chat");
        // Audio and image permissions are granted before the fragment is created, since the room
        // is entered from this screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.RECORD_AUDIO);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainFragment()).commitNow();
        View[] title = new View[1];
        await(() -> (title[0] = shownText(host.getWindow().getDecorView(), "Evening chat")) != null);

        ((View) title[0].getParent().getParent()).performClick();
        // The trailing space in the prefix keeps longer paths that begin the same way from
        // matching, and roomUid ties the request to the tapped room.
        await(() -> session.backend.requests.stream().anyMatch(r -> r.startsWith("/room/live/get ") && r.contains("roomUid=" + owner)));
    }

    /** A room's tile shows its heat in thousands with one decimal: 1700 is 1.7K, not one tenth less. */
    @Test
    public void partyListShowsARoomsHeatInThousands() {
        long owner = session.backend.addAccount("500000010", "pw", "Owner", "");
        session.backend.openRoom(owner, "Evening chat");
        // The degree is set directly on the backend's room record before the fragment loads the
        // list.
        session.backend.room(owner).put("degree", 1700);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainFragment()).commitNow();
        View[] tile = new View[1];
        await(() -> (tile[0] = shownText(host.getWindow().getDecorView(), "Evening chat")) != null);
        // Climbs from the title to the nearest ancestor with id layout, whatever the nesting
        // depth, so tv_degree is looked up only within this room's tile.
        while (tile[0].getId() != R.id.layout) {
            tile[0] = (View) tile[0].getParent();
        }
        assertEquals("1.7K", ((TextView) tile[0].findViewById(R.id.tv_degree)).getText().toString());
    }

    /** The shown text view under v that reads text, or null. */
    public static View shownText(View v, String text) {
        // Hidden or zero-height views are skipped, so a match means the text is laid out and
        // visible; contentEquals compares characters whatever CharSequence type holds the text.
        if (v instanceof TextView && v.isShown() && v.getHeight() > 0 && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // The search is pre-order, so the first match in tree order is returned.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shownText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        // Returning null lets callers poll with await until the text appears.
        return null;
    }
}
