/*
 * Opens the family team chat through NimUIKit.startTeamSession from a main screen, after a
 * logged-in session and with a family and its team added to the backend. The first test checks the
 * toolbar title. It also checks that typed text reaches LocalIM as a team message that carries the
 * sender's nick in its remote extension, and that the more button brings up FamilyOptionDialog.
 * The second test opens the chat without granting any permission first and expects a permission
 * request.
 */
package com.minolin.live.im;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.im.AppP2PMessageActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.ui.MainActivity;
import com.minolin.live.ui.me.user.dialog.FamilyOptionDialog;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.LocalIM;
import com.netease.nimlib.LocalMessage;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The family group chat, opened as the family page's chat entrance opens it (NimUIKit.startTeamSession). */
@RunWith(RobolectricTestRunner.class)
public class AppTeamMessageActivityTest {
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
    public void familyChatShowsTheFamilySendsToItsTeamAndOpensItsOptions() {
        // The family is created with the session user as its first argument. familyTeam then gives
        // the team id that the chat uses as its session id.
        long family = session.backend.addFamily(session.uid, "Stars", "", 1);
        String tid = session.backend.familyTeam(family);
        await(() -> LocalIM.account != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // startTeamSession records a start on main's shadow, and the chat is built from that
        // intent.
        NimUIKit.startTeamSession(main, tid);
        AppTeamMessageActivity chat = Robolectric.buildActivity(AppTeamMessageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView title = chat.findViewById(R.id.tv_toolbar_title);
        await(() -> "Group: Stars".equals(title.getText().toString()));

        ((EditText) find(chat.findViewById(R.id.message_fragment_container), v -> v instanceof EditText)).setText("hello family");
        find(chat.findViewById(R.id.message_fragment_container), v -> v instanceof Button).performClick();
        await(() -> !LocalIM.messages.isEmpty());
        // The await above guarantees that at least one message exists. The first one is taken as
        // the text just sent.
        LocalMessage sent = LocalIM.messages.get(0);
        assertEquals(SessionTypeEnum.Team, sent.getSessionType());
        assertEquals(tid, sent.getSessionId());
        // The remote extension's sendUserInfo map must name the sender by the session's nick,
        // "Me".
        assertEquals("Me", ((Map<?, ?>) sent.getRemoteExtension().get("sendUserInfo")).get("nick"));

        chat.findViewById(R.id.fl_more).performClick();
        // find only tests views, so the options are looked for as a FamilyOptionDialog view in the
        // tree of the chat's window.
        await(() -> find(chat.getWindow().getDecorView(), v -> v instanceof FamilyOptionDialog) != null);
    }

    @Test
    public void familyChatOpenedWithoutItsPermissionsAsksForThem() {
        String tid = session.backend.familyTeam(session.backend.addFamily(session.uid, "Stars", "", 1));
        await(() -> LocalIM.account != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NimUIKit.startTeamSession(main, tid);
        AppTeamMessageActivity chat = Robolectric.buildActivity(AppTeamMessageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertNotNull(shadowOf(chat).getLastRequestedPermission());
    }
}
