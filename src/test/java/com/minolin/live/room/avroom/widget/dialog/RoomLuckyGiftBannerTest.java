package com.minolin.live.room.avroom.widget.dialog;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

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

/** The lucky gifts' page shows the lucky pool and the best win's multiple, as the stand-in keeps them. */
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
        await(() -> room.getRoomGiftDialog() != null && room.getRoomGiftDialog().findViewById(R.id.view_pager) != null);
        RoomGiftDialog dialog = room.getRoomGiftDialog();
        // The lucky gifts' tab (the third).
        ((ViewPager2) dialog.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        await(() -> dialog.findViewById(R.id.cl_lucky_gift_tips).getVisibility() == View.VISIBLE
                && "0".equals(((TextView) dialog.findViewById(R.id.tv_pool_gold)).getText().toString()));
        assertEquals("1000", ((TextView) dialog.findViewById(R.id.tv_times)).getText().toString());
    }
}
