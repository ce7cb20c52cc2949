/*
 * Drives the room's gift panel against the local backend with two people seated, the owner and a
 * singer, and checks coins and diamonds after a send. setUp adds a gift, gives the logged-in user
 * 100 coins and seats the singer by writing straight into the local IM room's mic queue, so the
 * panel's avatar list has two entries. Each test then opens the panel, picks the first gift, waits
 * out the send button's tap limit and sends. tearDown closes the session after each test.
 */
package com.minolin.live.room.avroom.widget.dialog;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.LiveRoomActivityTest;
import com.minolin.live.room.RoomSteps;
import com.netease.nimlib.LocalIM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;

/** A gift sent to all on the mics: each one on a seat gets one, the sender pays for all. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class RoomGiftAllMicsTest {

    private LoggedInSession session;
    /**
     * Account id of the singer, kept so its diamonds can be read after a send.
     */
    private long singer;

    @Before
    public void setUp() throws IOException {
        session = LiveRoomActivityTest.startWithRoom();
        session.backend.addGift(7, "Rose", 2, 10);
        session.backend.addGold(session.uid, 100);
        // A singer sits on the room's first seat, beside the owner on the owner's seat.
        singer = session.backend.addAccount("500000006", "secret6", "Singer", "singer.png");
        // The entry is keyed by seat "0" with a JSON body of uid, nick and avatar, and it goes
        // into whichever room the LocalIM map yields first.
        LocalIM.rooms.values().iterator().next().queue.put("0", new Gson().toJson(Map.of("uid", singer, "nick", "Singer", "avatar", "singer.png")));
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void aGiftToAllMicsReachesEachSeat() throws InterruptedException {
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        room.findViewById(R.id.icon_room_send_gift).performClick();
        await(() -> room.getRoomGiftDialog() != null && ((RecyclerView) room.getRoomGiftDialog().findViewById(R.id.recycler_view)).getChildCount() > 0);
        RoomGiftDialog dialog = room.getRoomGiftDialog();
        // Waiting for both avatars before picking the gift makes the all-mics choice cover the
        // owner and the singer.
        await(() -> ((RecyclerView) dialog.findViewById(R.id.avatar_list)).getAdapter().getItemCount() == 2);
        ((RecyclerView) dialog.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // The panel opens with all on the mics chosen.
        assertTrue(dialog.findViewById(R.id.tv_gift_all).isSelected());
        // The send button lets one tap through per half second of uptime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.findViewById(R.id.btn_send).performClick();
        // 100 coins less two shares of 10, one per seat, leaves 80. Waiting on the balance lets
        // the backend finish before the diamonds are read.
        await(() -> session.backend.coinsOf(session.uid) == 80);
        assertEquals(10, session.backend.diamondNum(LiveRoomActivityTest.ownerUid));
        assertEquals(10, session.backend.diamondNum(singer));
    }

    @Test
    public void aRecipientTappedOffIsLeftOutOfTheGift() throws InterruptedException {
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        room.findViewById(R.id.icon_room_send_gift).performClick();
        await(() -> room.getRoomGiftDialog() != null && ((RecyclerView) room.getRoomGiftDialog().findViewById(R.id.recycler_view)).getChildCount() > 0);
        RoomGiftDialog dialog = room.getRoomGiftDialog();
        ((RecyclerView) dialog.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // The owner's avatar, on seat 1, is tapped off; the singer's, on seat 2, stays chosen.
        RoomSteps.tapText(dialog.findViewById(R.id.avatar_list), "1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.findViewById(R.id.btn_send).performClick();
        // Only the singer is paid for, so 100 − 10 = 90, and the owner's diamonds stay at 0.
        await(() -> session.backend.coinsOf(session.uid) == 90);
        assertEquals(0, session.backend.diamondNum(LiveRoomActivityTest.ownerUid));
        assertEquals(10, session.backend.diamondNum(singer));
    }
}
