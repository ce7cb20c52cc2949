/*
 * Checks the ways into the app other than the launcher. Links are resolved through the package
 * manager, and the activity they match is built with them. Later links are handed to the same main
 * screen through newIntent. IM notification taps are replayed by putting messages under the NIM
 * notify-content extra, on either NimMiddleActivity or MainActivity. Each test then pops started
 * activities until one of the expected class appears, and checks its extras.
 */
package com.minolin.live.ui;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.minolin.core.auth.IAuthCore;
import com.minolin.core.im.custom.bean.CustomAttachParser;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.live.LoggedInSession;
import com.minolin.live.im.AppP2PMessageActivity;
import com.minolin.live.im.AppTeamMessageActivity;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.LiveRoomActivityTest;
import com.minolin.live.ui.launch.activity.NimMiddleActivity;
import com.minolin.live.ui.me.user.activity.VipActivity;
import com.minolin.live.ui.me.wallet.activity.MyWalleOriginActivity;
import com.minolin.live.ui.me.wallet.activity.NewRechargeActivity;
import com.minolin.live.ui.web.CommonWebViewActivity;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;

/** The ways into the app besides the launcher: its deep links, as the system resolves them, and the IM notification entrance. */
@RunWith(RobolectricTestRunner.class)
public class WaysInTest {

    private LoggedInSession session;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws IOException {
        session = LiveRoomActivityTest.startWithRoom();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void aRoomLinkOpensThatRoom() {
        // The room link carries the owner's uid as its path, and that uid must reach the room
        // screen as ROOM_UID.
        open("yooylive://room/" + LiveRoomActivityTest.ownerUid);
        Intent room = started(LiveRoomActivity.class);
        assertEquals(LiveRoomActivityTest.ownerUid, room.getLongExtra("ROOM_UID", 0));
    }

    @Test
    public void skipLinksOpenTheirPages() throws InterruptedException {
        // The first link creates the main screen, and the returned controller is kept so the next
        // links can be fed to it.
        ActivityController<?> main = open(skipLink("user/userPurse"));
        started(MyWalleOriginActivity.class);
        // The app already runs: the system hands each next link to the same (singleTask) main screen.
        main.newIntent(view(skipLink("pay/cardPay")));
        started(NewRechargeActivity.class);
        main.newIntent(view(skipLink("user/vipHome?defaultIndex=2")));
        assertEquals(2, started(VipActivity.class).getIntExtra("defaultIndex", 0));
        main.newIntent(view(skipLink("web?uri=https://h5.example/page")));
        assertEquals("https://h5.example/page", started(CommonWebViewActivity.class).getStringExtra("url"));
        Thread.sleep(1100); // the web page screen opens at most once a second
        main.newIntent(view(skipLink("web/game?url=" + session.backend.url() + "/play?sizeType=2")));
        Intent game = started(CommonWebViewActivity.class);
        IAuthCore auth = CoreManager.getCore(IAuthCore.class);
        // A game link on the backend's own host gets uid, ticket and roomid (0 here) appended to
        // its url. It must also carry titleType 5 and the link's sizeType 2 as extras.
        assertEquals(session.backend.url() + "/play?sizeType=2&uid=" + auth.getCurrentUid() + "&token=" + auth.getTicket()
                + "&roomid=0", game.getStringExtra("url"));
        assertEquals(5, game.getIntExtra("titleType", 0));
        assertEquals(2, game.getIntExtra("sizeType", 0));
    }

    @Test
    public void aGameLinkToAnotherHostGetsNoTicket() {
        // This link has the same shape as the previous test's game link but points at another
        // host, so its url must come through unchanged.
        open(skipLink("web/game?url=https://game.example/play?sizeType=2"));
        assertEquals("https://game.example/play?sizeType=2", started(CommonWebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void aMessageLinkOpensThatPrivateChat() {
        // No scheme is named for it (any but the app's own): it comes as a link handed to the main screen.
        Intent link = view("link://message?sessionId=" + LiveRoomActivityTest.ownerUid).setClass(app, MainActivity.class);
        // The activity is built directly on MainActivity rather than through open, because
        // resolving this scheme is not relied on.
        Robolectric.buildActivity(MainActivity.class, link).setup();
        assertEquals(String.valueOf(LiveRoomActivityTest.ownerUid), started(AppP2PMessageActivity.class).getStringExtra("account"));
    }

    @Test
    public void aRoomOpenNoticeOpensTheRoom() {
        // The notice is a custom IM attachment in JSON whose data names the room owner's uid;
        // CustomAttachParser turns it into the attachment the P2P message carries.
        String notice = "{\"first\":6,\"second\":61,\"data\":{\"uid\":" + LiveRoomActivityTest.ownerUid
                + ",\"nick\":\"Owner\",\"avatar\":\"\",\"roomType\":3,\"userVo\":{\"nick\":\"Owner\",\"avatar\":\"\"}}}";
        ArrayList<IMMessage> messages = new ArrayList<>();
        messages.add(MessageBuilder.createCustomMessage(String.valueOf(LiveRoomActivityTest.ownerUid), SessionTypeEnum.P2P,
                new CustomAttachParser().parse(notice)));
        // The IM's notification entrance gets the notified messages.
        Intent tap = new Intent(app, NimMiddleActivity.class).putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", messages);
        Robolectric.buildActivity(NimMiddleActivity.class, tap).setup();
        assertEquals(LiveRoomActivityTest.ownerUid, started(LiveRoomActivity.class).getLongExtra("ROOM_UID", 0));
    }

    @Test
    public void aNotifiedMessageOpensItsChat() {
        // The first notified message creates the main screen, and the second, a team message,
        // reaches it through newIntent. Each must open the chat that matches its session type,
        // with the session id passed as account.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, notified("500000004", SessionTypeEnum.P2P)).setup();
        assertEquals("500000004", started(AppP2PMessageActivity.class).getStringExtra("account"));
        main.newIntent(notified("team7", SessionTypeEnum.Team));
        assertEquals("team7", started(AppTeamMessageActivity.class).getStringExtra("account"));
    }

    /**
     * Builds a MainActivity intent that holds one text message under the NIM notify-content extra,
     * for the given session id and type.
     */
    private Intent notified(String sessionId, SessionTypeEnum type) {
        return new Intent(app, MainActivity.class).putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT",
                MessageBuilder.createTextMessage(sessionId, type, "hello"));
    }

    private static String skipLink(String path) {
        // The path is percent-encoded, so its slashes, ? and = stay inside the one segment after
        // skip/. For example, user/vipHome?defaultIndex=2 becomes
        // user%2FvipHome%3FdefaultIndex%3D2.
        return "yooylive://skip/" + Uri.encode(path);
    }

    private static Intent view(String link) {
        // With BROWSABLE added, only activities whose intent filters declare that category can
        // match, as for a link opened from a browser.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
    }

    /** Opens a link as the system does: the activity whose intent filter takes it, created with it. */
    private ActivityController<?> open(String link) {
        Intent intent = view(link);
        // Flags of 0 leave out MATCH_DEFAULT_ONLY, so filters without the DEFAULT category can
        // still resolve the link.
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no activity takes " + link, target);
        // The resolved class is set on the intent, so the activity built with it sees an intent
        // that names itself.
        intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        try {
            return Robolectric.buildActivity(Class.forName(target.activityInfo.name).asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            // If the resolved activity name has no class on the test classpath, the test fails
            // with an assertion error.
            throw new AssertionError(e);
        }
    }

    /** The next activity started that is of this class (others started meanwhile are passed over). */
    private Intent started(Class<? extends Activity> screen) {
        Intent[] next = new Intent[1];
        // Intents of other classes, or with no component, are popped and dropped; if no intent of
        // this class arrives, await decides the outcome.
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null && next[0].getComponent() != null
                && screen.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }
}
