/*
 * Covers two ways the gift panel leads to a purchase screen, read through Robolectric's record of
 * started activities. The first test gives the user 5 coins, registers the room as the top task
 * and sends the panel's first gift through RoomGiftDialogTest's helper. It expects the recharge
 * activity and no credit to the owner. The second test sets a first-charge offer before entering
 * the room and taps the panel's first-charge button.
 */
package com.minolin.live.room.avroom.widget.dialog;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Looper;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.LiveRoomActivityTest;
import com.minolin.live.ui.me.user.activity.FirstChargeActivity;
import com.minolin.live.ui.me.wallet.activity.NewRechargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

/** A gift the sender's coins don't cover is refused by the server and the room opens recharge; the panel's first-charge button opens the offer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class RoomGiftRechargeTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        session = LiveRoomActivityTest.startWithRoom();
        session.backend.addGift(7, "Rose", 2, 10);
        session.backend.addGold(session.uid, 5);
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void giftBeyondTheCoinsOpensRecharge() throws InterruptedException {
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        // The room is the top task, as the platform reports it for the screen in front.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = room.getComponentName();
        // The shadow ActivityManager hands back this list as the running tasks, so the platform's
        // task list names the room as the one in front.
        shadowOf(room.getSystemService(ActivityManager.class)).setTasks(List.of(top));
        RoomGiftDialogTest.sendFirstGift(room);
        Intent[] next = new Intent[1];
        // getNextStartedActivity yields null until an activity has been started, so the await
        // polls it. The array carries the intent out of the lambda.
        await(() -> (next[0] = shadowOf(room).getNextStartedActivity()) != null);
        assertEquals(NewRechargeActivity.class.getName(), next[0].getComponent().getClassName());
        // The refused send leaves the owner's diamonds at 0.
        assertEquals(0, session.backend.diamondNum(LiveRoomActivityTest.ownerUid));
    }

    @Test
    public void thePanelsFirstChargeButtonOpensTheOffer() throws InterruptedException {
        // The offer is set before entering the room, so it is already in the backend when the room
        // and its panel load.
        session.backend.setFirstChargeOffer("First pack", 0.99, 6000);
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        room.findViewById(R.id.icon_room_send_gift).performClick();
        // The wait only checks that the button has been inflated, not that it is shown.
        await(() -> room.getRoomGiftDialog() != null && room.getRoomGiftDialog().findViewById(R.id.iv_first_charge) != null);
        // The button lets one tap through per half second of uptime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        room.getRoomGiftDialog().findViewById(R.id.iv_first_charge).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(room).getNextStartedActivity()) != null);
        assertEquals(FirstChargeActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
