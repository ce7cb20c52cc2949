package com.minolin.live.room.avroom.widget.dialog;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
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

/** The custom gifts' page (honorary, type 23) shows its first gifts in the top row; the one chosen there is sent, paid and counted towards its target. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class RoomCustomGiftTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        session = LiveRoomActivityTest.startWithRoom();
        session.backend.addGift(7, "Rose", 2, 10);
        session.backend.addGift(11, "Castle", 23, 30);
        session.backend.addGift(12, "Comet", 23, 50);
        session.backend.addGold(session.uid, 100);
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void aTopRowGiftIsSentAndCounted() throws InterruptedException {
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        room.findViewById(R.id.icon_room_send_gift).performClick();
        await(() -> room.getRoomGiftDialog() != null && room.getRoomGiftDialog().findViewById(R.id.view_pager) != null);
        RoomGiftDialog dialog = room.getRoomGiftDialog();
        turnPage(dialog, 5);
        View[] page = new View[1];
        await(() -> (page[0] = currentPage(dialog)) != null && page[0].findViewById(R.id.gift_name_top2) != null
                && "Comet".equals(((TextView) page[0].findViewById(R.id.gift_name_top2)).getText().toString()));
        assertEquals("Castle", ((TextView) page[0].findViewById(R.id.gift_name_top1)).getText().toString());
        RoomSteps.tapText(page[0], "Comet");
        TextView prog = (TextView) ((ViewGroup) dialog.findViewById(R.id.custom_gift_progress_view)).getChildAt(1);
        await(() -> "0/10".equals(prog.getText().toString()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.findViewById(R.id.btn_send).performClick();
        await(() -> "1/10".equals(prog.getText().toString()));
        assertEquals(50, session.backend.coinsOf(session.uid));
        assertEquals(50, session.backend.diamondNum(LiveRoomActivityTest.ownerUid));
    }

    /** Turns the gift panel to page item once its first page's list has shown: a list arriving within 150 ms of the last is dropped. */
    static void turnPage(RoomGiftDialog dialog, int item) throws InterruptedException {
        pageGifts(dialog, 1);
        Thread.sleep(300);
        ((ViewPager2) dialog.findViewById(R.id.view_pager)).setCurrentItem(item, false);
    }

    /** The page the gift panel shows now (its neighbours are laid out beside it). */
    static View currentPage(RoomGiftDialog dialog) {
        ViewPager2 pager = dialog.findViewById(R.id.view_pager);
        RecyclerView.ViewHolder page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem());
        return page == null ? null : page.itemView;
    }

    /** The gift list of the page the gift panel shows now, once it holds count gifts. */
    static RecyclerView pageGifts(RoomGiftDialog dialog, int count) {
        RecyclerView[] gifts = new RecyclerView[1];
        await(() -> currentPage(dialog) != null && (gifts[0] = currentPage(dialog).findViewById(R.id.recycler_view)) != null
                && gifts[0].getChildCount() == count);
        return gifts[0];
    }
}
