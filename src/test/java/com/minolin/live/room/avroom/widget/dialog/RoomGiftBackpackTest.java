/*
 * Checks that sending from the backpack spends a backpack item rather than coins, and that the
 * gift panel reopens on the page it was left on. The test moves the first panel to its last page,
 * dismisses it and reopens it. It then finds the visible gift list with shownGifts. openGifts and
 * shownGifts are the helpers the wait loops poll.
 */
package com.minolin.live.room.avroom.widget.dialog;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.LiveRoomActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.Duration;

/** A gift from the backpack (the gift panel's last page) goes to the owner on the mic: it leaves the backpack, no coins are taken. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class RoomGiftBackpackTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        session = LiveRoomActivityTest.startWithRoom();
        session.backend.addGift(7, "Rose", 2, 10);
        // The user holds two of item 9102. No coins are added, so the balance starts at 0, and the
        // test later checks that it stays there.
        session.backend.giveToBackpack(session.uid, 9102, 2);
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void aBackpackGiftLeavesTheBackpackAndCreditsTheOwner() throws InterruptedException {
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        RoomGiftDialog first = openGifts(room);
        // The backpack is the panel's last tab; the panel opens again where it was left.
        ((ViewPager2) first.findViewById(R.id.view_pager)).setCurrentItem(11, false);
        first.dismiss();
        await(() -> !first.isShow());
        RoomGiftDialog dialog = openGifts(room);
        // A one-slot array carries the list out of the lambda, which can only capture effectively
        // final locals. The count of 1 waits for the backpack's single entry.
        RecyclerView[] pack = new RecyclerView[1];
        await(() -> (pack[0] = shownGifts(dialog)) != null && pack[0].getChildCount() == 1);
        pack[0].getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.findViewById(R.id.btn_send).performClick();
        // Two items become one, the owner is credited 20, and the coin balance stays at 0.
        await(() -> session.backend.backpackNum(session.uid, 9102) == 1);
        assertEquals(20, session.backend.diamondNum(LiveRoomActivityTest.ownerUid));
        assertEquals(0, session.backend.coinsOf(session.uid));
    }

    private static RoomGiftDialog openGifts(LiveRoomActivity room) {
        room.findViewById(R.id.icon_room_send_gift).performClick();
        await(() -> room.getRoomGiftDialog() != null && room.getRoomGiftDialog().isShow() && room.getRoomGiftDialog().findViewById(R.id.view_pager) != null);
        return room.getRoomGiftDialog();
    }

    /** The gift list of the page shown now. */
    private static RecyclerView shownGifts(View v) {
        // Searches depth-first in child order, and the first shown RecyclerView with this id wins.
        // Returning null when none is found keeps the await polling.
        if (v.getId() == R.id.recycler_view && v.isShown() && v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = shownGifts(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
