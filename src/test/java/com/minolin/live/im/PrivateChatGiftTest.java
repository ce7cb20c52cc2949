package com.minolin.live.im;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.im.AppP2PMessageActivityTest.find;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.im.custom.bean.ProtobufGiftAttachment;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.netease.nimlib.LocalIM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * A gift sent from a private chat's gift panel is charged as in the room, arrives in the chat as a gift card and fills
 * the panel's level bar.
 * (The panel loads pictures through Glide, which takes its tag once a process: one test per class.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class PrivateChatGiftTest {
    private LoggedInSession session;
    private long peer;
    private AppP2PMessageActivity chat;

    @Before
    public void setUp() throws Exception {
        session = new LoggedInSession("Me");
        peer = session.backend.addAccount("500000004", "pw1234", "Peer", "");
        session.backend.addGift(7, "Rose", 2, 10);
        chat = AppP2PMessageActivityTest.openChat(peer);
    }

    @After
    public void tearDown() {
        session.close();
    }

    /** Opens the gift panel from the chat's gift button and sends its first gift to the other user. */
    static void sendFirstGift(AppP2PMessageActivity chat) {
        find(chat.findViewById(R.id.message_fragment_container), v -> v instanceof Button
                && chat.getString(R.string.gift).contentEquals(((Button) v).getText())).performClick();
        await(() -> {
            RecyclerView gifts = (RecyclerView) find(chat.getWindow().getDecorView(), v -> v.getId() == R.id.recycler_view
                    && v instanceof RecyclerView && ((RecyclerView) v).getChildCount() > 0);
            if (gifts != null) {
                gifts.getChildAt(0).performClick();
            }
            return gifts != null;
        });
        // The send button lets one tap through per half second of uptime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        find(chat.getWindow().getDecorView(), v -> v.getId() == R.id.btn_send).performClick();
    }

    @Test
    public void giftIsChargedAsInTheRoomAndShowsInTheChat() {
        session.backend.addGold(session.uid, 100);
        sendFirstGift(chat);
        await(() -> session.backend.diamondNum(peer) == 10);
        await(() -> LocalIM.messages.stream().anyMatch(m -> m.getAttachment() instanceof ProtobufGiftAttachment
                && m.getSessionId().equals(String.valueOf(peer))));
        RecyclerView shown = (RecyclerView) find(chat.findViewById(R.id.message_fragment_container), v -> v instanceof RecyclerView);
        await(() -> shown.getAdapter().getItemCount() == 1);
        // The coins given fill the panel's level bar.
        View bar = find(chat.getWindow().getDecorView(), v -> v.getId() == R.id.exp_prog);
        await(() -> bar.getWidth() > 0);
    }
}
