package com.minolin.live.im.holder;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.im.AppP2PMessageActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.minolin.core.im.custom.bean.CustomAttachParser;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.im.AppP2PMessageActivity;
import com.minolin.live.im.AppP2PMessageActivityTest;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.ui.MainActivity;
import com.minolin.live.ui.me.user.activity.UserInfoActivity;
import com.netease.nimlib.LocalIM;
import com.netease.nimlib.sdk.msg.MsgService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The IM cards received in a private chat, as the cloud hands them on, and what a tap on each opens (a room shared, the shared picture and the family share: ShareRoomCardTest, SharePictureCardTest,
 * ShareFamilyCardTest; each opening a room or loading a picture needs a process of its own). */
@RunWith(RobolectricTestRunner.class)
public class ImCardsTest {
    private LoggedInSession session;
    private long peer;

    @Before
    public void setUp() throws Exception {
        session = new LoggedInSession("Me");
        peer = session.backend.addAccount("500000004", "pw1234", "Peer", "");
        await(() -> LocalIM.account != null);
        // The IM cloud of this test: no messages from an earlier one.
        LocalIM.messages.clear();
        LocalIM.recents.clear();
    }

    @After
    public void tearDown() {
        session.close();
    }

    /** The card as the app's attachment parser makes it from what the cloud carries, received from peer. */
    static void receive(long peer, int first, int second, String data) {
        MsgService.receive(String.valueOf(peer), new CustomAttachParser().parse(CustomAttachParser.packData(first, second, JSON.parseObject(data))));
    }

    private void receive(int first, int second, String data) {
        receive(peer, first, second, data);
    }

    /** Opens the chat with peer, taps the view of its card and gives the screen it starts. */
    private Intent tap(int view) {
        return tap(peer, view);
    }

    static Intent tap(long peer, int view) {
        AppP2PMessageActivity chat = AppP2PMessageActivityTest.openChat(peer);
        find(chat.findViewById(R.id.message_fragment_container), v -> v.getId() == view).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void newFanCardOpensTheFansProfile() {
        long fan = session.backend.addAccount("500000005", "pw1234", "Fan", "");
        receive(42, 1, "{\"uid\":" + fan + ",\"nick\":\"Fan\",\"avatar\":\"\"}");
        Intent opened = tap(R.id.cl_container);
        assertEquals(UserInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(fan, opened.getLongExtra("KEY_USER_ID", 0));
    }

    @Test
    public void starMarkOnlineCardOpensTheRoomTheStarIsIn() {
        long star = session.backend.addAccount("500000005", "pw1234", "Star", "");
        session.backend.openRoom(star, "Star's room");
        receive(41, 411, "{\"uid\":" + star + ",\"nick\":\"Star\",\"avatar\":\"\"}");
        assertEquals(LiveRoomActivity.class.getName(), tap(R.id.cl_container).getComponent().getClassName());
    }

    @Test
    public void recentChatsWordACardAsItsKind() {
        receive(20, 20, "{\"title\":\"Peer's room\",\"avatar\":\"\",\"uid\":" + peer + "}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tab_layout)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> find(main.findViewById(R.id.fragment_container), v -> v.getId() == R.id.tv_content
                && "[دعوة الغرفة]".equals(((TextView) v).getText().toString())) != null);
    }
}
