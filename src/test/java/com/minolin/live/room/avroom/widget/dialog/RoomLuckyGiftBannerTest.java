/*
 * Opens the gift panel's lucky gifts tab and checks what it shows, then sends a lucky gift and
 * checks the payout. The first test turns the pager straight to the third tab and reads the pool
 * and the multiple. The second test adds two gifts, 100 coins and a multiple of 100. It turns the
 * page with RoomCustomGiftTest's helpers, picks the first gift there and sends it.
 */
package com.minolin.live.room.avroom.widget.dialog;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.LiveRoomActivityTest;
import com.minolin.live.room.RoomSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.Duration;

/** The lucky gifts' page shows the lucky pool and the best win's multiple, as the stand-in keeps them; a lucky gift's win is paid and shown in the room. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class RoomLuckyGiftBannerTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        session = LiveRoomActivityTest.startWithRoom();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void theLuckyPageShowsThePoolAndTheTopMultiple() throws InterruptedException {
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        room.findViewById(R.id.icon_room_send_gift).performClick();
        // Waiting on view_pager only makes sure the panel is inflated; the lucky tab's values are
        // waited on below.
        await(() -> room.getRoomGiftDialog() != null && room.getRoomGiftDialog().findViewById(R.id.view_pager) != null);
        RoomGiftDialog dialog = room.getRoomGiftDialog();
        // The lucky gifts' tab (the third).
        ((ViewPager2) dialog.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        // The tips must be visible and the pool must read 0 on the fresh backend; only then is the
        // multiple, 1000, read.
        await(() -> dialog.findViewById(R.id.cl_lucky_gift_tips).getVisibility() == View.VISIBLE
                && "0".equals(((TextView) dialog.findViewById(R.id.tv_pool_gold)).getText().toString()));
        assertEquals("1000", ((TextView) dialog.findViewById(R.id.tv_times)).getText().toString());
    }

    @Test
    public void aLuckyGiftsWinIsPaidAndShownInTheRoom() throws InterruptedException {
        // A common gift too: with the first page empty, the panel asks for its list again and again.
        session.backend.addGift(7, "Rose", 2, 10);
        session.backend.addGift(21, "Clover", 20, 10);
        session.backend.addGold(session.uid, 100);
        // Sets the multiple that the win shown at the end is checked against.
        session.backend.setLuckyMultiples(100);
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        room.findViewById(R.id.icon_room_send_gift).performClick();
        await(() -> room.getRoomGiftDialog() != null && room.getRoomGiftDialog().findViewById(R.id.view_pager) != null);
        RoomGiftDialog dialog = room.getRoomGiftDialog();
        RoomCustomGiftTest.turnPage(dialog, 2);
        RoomCustomGiftTest.pageGifts(dialog, 1).getChildAt(0).performClick();
        // The send button lets one tap through per half second of uptime, so the clock moves on a
        // second first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.findViewById(R.id.btn_send).performClick();
        // 100 times the 10 coins spent.
        await(() -> RoomSteps.withText(room.findViewById(R.id.lucky_gift_win_view), "1000") != null);
        // 100 coins, less the 10 spent, plus the 1000 won, gives 1090.
        assertEquals(1090, session.backend.coinsOf(session.uid));
    }
}
