/*
 * Drives the real MainActivity for a session whose user is named "Tester", checking that the
 * user's own room is created, entered and later opened again. Permissions are granted and the IM
 * login is awaited before the activity is built. Each room entry is found by nextRoom, which takes
 * started intents until one targets LiveRoomActivity, so the test can compare that intent's
 * ROOM_UID extra with the session's uid. Between the Related check and the Me tab the test calls
 * Thread.sleep rather than idling the looper, so real time passes.
 */
package com.minolin.live.ui.home.fragment;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.ui.home.fragment.HomeLists.find;
import static com.minolin.live.ui.home.fragment.HomeLists.tap;
import static com.minolin.live.ui.home.fragment.MainFragmentTest.shownText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.minolin.core.im.login.IIMLoginCore;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** Home's top button creates the user's own room (named after the user) and enters it; Related shows it; Me's room button opens it again. */
@RunWith(RobolectricTestRunner.class)
public class OwnRoomTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        // The name passed becomes the user's nick, which the Related page check looks for.
        session = new LoggedInSession("Tester");
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void topButtonCreatesAndEntersMyRoomAndMeOpensIt() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Audio, image and microphone access are granted before the room is entered, so no
        // permission request comes between the tap and the room start.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.RECORD_AUDIO);
        // The main screen is built only after the IM login core reports itself logged in.
        await(() -> CoreDispatcher.getCore(IIMLoginCore.class).isImLogin());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.iv_top).performClick();
        // ROOM_UID falls back to 0, so a missing extra fails against the session's uid.
        assertEquals(session.uid, nextRoom(app).getLongExtra("ROOM_UID", 0));
        // The owner holds its role there (the menu's lucky wheel and team PK ask for it).
        assertEquals(1, AvRoomDataManager.get().getMOwnerMember().getRoleType());
        // The Related tab is found by its text padded with one space on each side.
        tap(main.getWindow().getDecorView(), " " + main.getString(R.string.related) + " ");
        await(() -> shownText(find(main, RelatedFragment.class).getView(), "Tester") != null);

        // The room core takes one open a half second at most.
        Thread.sleep(600);
        ((ViewGroup) main.findViewById(R.id.main_tab_layout)).getChildAt(3).performClick();
        await(() -> main.findViewById(R.id.tv_home) != null && main.findViewById(R.id.tv_home).isShown());
        main.findViewById(R.id.tv_home).performClick();
        assertEquals(session.uid, nextRoom(app).getLongExtra("ROOM_UID", 0));
    }

    private static Intent nextRoom(Application app) {
        // The one-element array lets the lambda hand the matched intent back out; each poll takes
        // the next queued intent and skips any with no component or another target.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(LiveRoomActivity.class.getName()));
        return next[0];
    }
}
