/*
 * setUp logs in, waits for IM, and empties LocalIM's messages and recents so earlier data cannot
 * show. messagesTab() builds MainActivity, switches to the third tab, idles the looper, and
 * returns the notice container; it also sets main, so it must run before main is used. One test
 * sends a message from account "10000". It expects the message among the notices and not in the
 * fragment container, and tapping the row must start the P2P chat for that account. The other test
 * adds a backend notice of type 2 and expects its title in the notice list. Tapping the row must
 * start a screen with noticeType 2, and NoticeActivity must show the notice's body.
 */
package com.minolin.live.ui.message.fragment;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.im.AppP2PMessageActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.im.AppP2PMessageActivity;
import com.minolin.live.ui.MainActivity;
import com.minolin.live.ui.message.activity.NoticeActivity;
import com.netease.nimlib.LocalIM;
import com.netease.nimlib.sdk.msg.MsgService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Messages tab's notices (NoticeFragment): an official account's chat, and a system notice opening the notices of its kind (NoticeActivity). */
@RunWith(RobolectricTestRunner.class)
public class NoticeFragmentTest {
    private LoggedInSession session;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        session = new LoggedInSession("Me");
        await(() -> LocalIM.account != null);
        // Clearing runs only after IM login is complete, so anything recorded during login is also
        // removed.
        LocalIM.messages.clear();
        LocalIM.recents.clear();
    }

    @After
    public void tearDown() {
        session.close();
    }

    /**
     * A new MainActivity is built on each call and stored in main. Tests use main only after
     * calling this.
     */
    private View messagesTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tab_layout)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.notice_container);
    }

    /**
     * Returns the first TextView whose text equals the given string exactly, or null if there is
     * none.
     */
    private static View text(View in, String text) {
        return find(in, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    @Test
    public void officialAccountChatShowsAmongTheNoticesAndOpens() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.RECORD_AUDIO);
        View notices = messagesTab();
        MsgService.receive("10000", "Welcome aboard");
        await(() -> text(notices, "Welcome aboard") != null);
        // The same text must be absent from the fragment container, so the official account's chat
        // appears only among the notices.
        assertNull(text(main.findViewById(R.id.fragment_container), "Welcome aboard"));
        RecyclerView chats = notices.findViewById(R.id.recycler_view);
        // Row 0 is the only chat in the notice list.
        chats.getChildAt(0).performClick();
        Intent[] opened = new Intent[1];
        // The chat is started asynchronously, so the intent is polled and kept in the array for
        // the assertions.
        await(() -> (opened[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(AppP2PMessageActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("10000", opened[0].getStringExtra("account"));
    }

    @Test
    public void systemNoticeOpensTheNoticesOfItsKind() {
        // The list row is waited on by the notice's title, and NoticeActivity by its body, which
        // is why the two waits use different strings.
        session.backend.addNotice(2, "Events", "Party tonight", "Come along at eight");
        View notices = messagesTab();
        await(() -> text(notices, "Party tonight") != null);
        RecyclerView list = notices.findViewById(R.id.notice_list_view);
        list.getChildAt(0).performClick();
        // The intent is read with no wait, so the tap must start the screen synchronously.
        Intent opened = shadowOf(main).getNextStartedActivity();
        // The default of 0 makes a missing extra fail the check against 2.
        assertEquals(2, opened.getIntExtra("noticeType", 0));
        NoticeActivity screen = Robolectric.buildActivity(NoticeActivity.class, opened).setup().get();
        await(() -> text(screen.getWindow().getDecorView(), "Come along at eight") != null);
    }
}
