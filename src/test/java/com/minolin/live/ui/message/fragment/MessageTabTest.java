/*
 * Each test logs in, registers a peer account, waits for IM login, builds MainActivity, and clicks
 * the third tab. It then idles the main looper so the tab's fragments are in place. next() builds
 * whatever activity the app last started. recentChats() reads the data of the recent-chats
 * adapter. find walks the view tree depth-first. The tests send a text in a private chat, receive
 * one from the peer, receive one while the chat is open, and open the three relation lists.
 */
package com.minolin.live.ui.message.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.minolin.live.LoggedInSession.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.model.message.ImSessionModel;
import com.minolin.live.ui.MainActivity;
import com.minolin.live.utils.PrivateChatLauncher;
import com.minolin.libcommon.net.rxnet.RxNetClient;
import com.netease.nimlib.LocalIM;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** The Messages tab, logged in to the stand-in server and IM: a private chat, a message received, the relation lists. */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {
    private LoggedInSession session;
    /**
     * The logged-in user's uid, used as the followed side in the relation test.
     */
    private long me;
    /**
     * The uid of the second account; its string form is the IM account that chats are opened with
     * and messages come from.
     */
    private long peer;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        session = new LoggedInSession("Me");
        me = session.uid;
        peer = session.backend.addAccount("500000004", "pw1234", "Peer", "");
        await(() -> LocalIM.account != null);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tab_layout)).getChildAt(2).performClick();
        // Idling runs the main-thread work queued by the tab click, such as fragment commits,
        // before the tests look for views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @SuppressWarnings("unchecked")
    private static Activity next() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The Messages tab's recent chats (RecentListFragment's list). */
    @SuppressWarnings("unchecked")
    private List<RecentContact> recentChats() {
        // The lookup is scoped to fragment_container, so the recycler_view taken is the one under
        // it and not another view with the same id elsewhere in the activity.
        RecyclerView list = main.findViewById(R.id.fragment_container).findViewById(R.id.recycler_view);
        return ((BaseQuickAdapter<RecentContact, ?>) list.getAdapter()).getData();
    }

    /**
     * Returns the first view of the given type in pre-order, checking the view itself before its
     * children. A null text matches any view of that type. A non-null text casts the view to
     * TextView, so text matching only works for TextView types.
     */
    private static <T> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        // The loop condition checks for ViewGroup on every pass, so a leaf view runs no iterations
        // and falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void textSentInAPrivateChatShowsInTheChatAndTheRecentChats() throws Exception {
        PrivateChatLauncher.startPrivateChat(main, String.valueOf(peer));
        ViewGroup chat = next().findViewById(R.id.message_fragment_container);
        // The first RecyclerView under the chat container is taken as the message list. Its count
        // is saved before sending so the growth can be checked.
        RecyclerView.Adapter<?> shown = find(chat, RecyclerView.class, null).getAdapter();
        int before = shown.getItemCount();
        find(chat, EditText.class, null).setText("hello peer");
        // The first Button under the container is the one clicked to send.
        find(chat, Button.class, null).performClick();
        // Recent chats update asynchronously. Entry 0 is expected to hold the newest message.
        await(() -> !recentChats().isEmpty() && "hello peer".equals(recentChats().get(0).getContent()));
        assertEquals(String.valueOf(peer), recentChats().get(0).getContactId());
        // Sending must add exactly one item to the shown messages.
        assertEquals(before + 1, shown.getItemCount());
    }

    @Test
    public void messageFromAnotherAccountCountsUnreadOnTheTab() throws Exception {
        // This injects an incoming message from the peer's account, as if the peer had sent it.
        MsgService.receive(String.valueOf(peer), "hi");
        await(() -> !recentChats().isEmpty() && "hi".equals(recentChats().get(0).getContent()));
        assertEquals(1, recentChats().get(0).getUnreadCount());
        // Any TextView reading "1" inside the tab layout counts as the unread badge.
        assertTrue(find(main.findViewById(R.id.main_tab_layout), TextView.class, "1") != null);
    }

    @Test
    public void textReceivedInTheChatOnScreenIsRead() throws Exception {
        PrivateChatLauncher.startPrivateChat(main, String.valueOf(peer));
        ViewGroup chat = next().findViewById(R.id.message_fragment_container);
        MsgService.receive(String.valueOf(peer), "are you there");
        // The wait needs both the text in the open chat and the recent entry, so the unread count
        // is read only after both exist.
        await(() -> find(chat, TextView.class, "are you there") != null && !recentChats().isEmpty());
        assertEquals(0, recentChats().get(0).getUnreadCount());
        // With the chat on screen, the message counts as read, so the entry shows 0 unread and no
        // "1" badge is found.
        assertTrue(find(main.findViewById(R.id.main_tab_layout), TextView.class, "1") == null);
    }

    @Test
    public void relationEntriesOpenTheirListsFromTheServer() throws Exception {
        long fan = session.backend.addAccount("500000005", "pw1234", "Fan", "");
        // me follows peer, which puts "Peer" in the following list. fan follows me, which puts
        // "Fan" in the fans list. fan is then blacklisted, which puts "Fan" in the blacklist. This
        // matches names by index.
        session.backend.follow(me, peer);
        session.backend.follow(fan, me);
        AtomicBoolean blocked = new AtomicBoolean();
        ImSessionModel.getInstance().addUserBlacklist(String.valueOf(fan), 0, new RxNetClient.ResponseCallback<Object>() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onResponse(Object response) {
                blocked.set(true);
            }
        });
        await(blocked::get);
        // entries and names are parallel arrays: click entries[i], then expect names[i] on the
        // screen it opens.
        int[] entries = {R.id.tv_attention, R.id.tv_fans, R.id.tv_black_list};
        String[] names = {"Peer", "Fan", "Fan"};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            // Each click starts a screen that next() builds. Earlier screens are left open.
            View screen = next().getWindow().getDecorView();
            // The name is copied into an effectively final local so the lambda can capture it.
            String name = names[i];
            await(() -> find(screen, TextView.class, name) != null);
        }
    }
}
