package com.minolin.live.room.avroom.widget.dialog;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.LiveRoomActivityTest;
import com.minolin.live.room.RoomSteps;
import com.minolin.live.room.avroom.widget.UpgradeGiftBannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.Duration;

/** An upgrade gift (the panel's second page) sent to the owner: its experience bar rises with each send and moves to the next level at the threshold, which the room is told of. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class RoomUpgradeGiftTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        session = LiveRoomActivityTest.startWithRoom();
        session.backend.addGift(7, "Rose", 2, 10);
        session.backend.addGift(8, "Crown", 28, 60);
        session.backend.addGold(session.uid, 200);
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void eachSendRaisesTheGiftsExperienceUpToTheNextLevel() throws InterruptedException {
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        room.findViewById(R.id.icon_room_send_gift).performClick();
        await(() -> room.getRoomGiftDialog() != null && room.getRoomGiftDialog().findViewById(R.id.view_pager) != null);
        RoomGiftDialog dialog = room.getRoomGiftDialog();
        RoomCustomGiftTest.turnPage(dialog, 1);
        RoomCustomGiftTest.pageGifts(dialog, 1).getChildAt(0).performClick();
        TextView exp = (TextView) ((ViewGroup) dialog.findViewById(R.id.gamify_exp_view)).getChildAt(1);
        await(() -> "0/100".equals(exp.getText().toString()));
        send(dialog);
        await(() -> "60/100".equals(exp.getText().toString()));
        send(dialog);
        await(() -> "120/300".equals(exp.getText().toString()));
        // The level reached is told in the room's chat and banner.
        await(() -> RoomSteps.withText(room.findViewById(R.id.room_public_chat_view), "Lv.2") != null
                && RoomSteps.withText(RoomSteps.find(room.getWindow().getDecorView(), UpgradeGiftBannerView.class), "Crown") != null);
        assertEquals(80, session.backend.coinsOf(session.uid));
    }

    private static void send(RoomGiftDialog dialog) {
        // The send button lets one tap through per half second of uptime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.findViewById(R.id.btn_send).performClick();
    }
}
