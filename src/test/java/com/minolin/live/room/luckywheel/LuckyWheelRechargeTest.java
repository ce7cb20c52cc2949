/*
 * Checks that a guest with too few coins, joining a wheel already running in the room, is sent to
 * recharge and charged nothing. setUp starts the room session and gives the guest 50 coins. The
 * test funds the owner and has it play a wheel through the backend. The guest then reaches the
 * wheel from the sidebar icon, confirms the fee dialog, and expects NewRechargeActivity as the
 * next started activity.
 */
package com.minolin.live.room.luckywheel;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.room.games.GameRooms.next;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.LiveRoomActivityTest;
import com.minolin.live.room.RoomSteps;
import com.minolin.live.room.luckywheel.activity.LuckyWheelActivity;
import com.minolin.live.ui.me.wallet.activity.NewRechargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

/** Joining a room's lucky wheel with too few coins: the stand-in refuses (2103) and the wheel opens recharge. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class LuckyWheelRechargeTest {

    /**
     * The logged-in guest's session, shared by setUp, the test and tearDown.
     */
    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        session = LiveRoomActivityTest.startWithRoom();
        // 50 coins is below the 100 the owner plays with, which is what makes the later join fail.
        session.backend.addGold(session.uid, 50);
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void joiningBeyondTheCoinsOpensRecharge() throws InterruptedException {
        // The owner opens a wheel in its room; the guest, with too few coins, joins from the room's sidebar.
        session.backend.addGold(LiveRoomActivityTest.ownerUid, 1000);
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        // The backend answers 200 when the owner's play call succeeds; any other status means no
        // wheel is open.
        assertEquals(200, session.backend.playWheel(LiveRoomActivityTest.ownerUid, LiveRoomActivityTest.ownerUid, 100));
        RoomSteps.tapPicture(room.getWindow().getDecorView(), R.drawable.icon_lucky_wheel);
        // next(room) yields the intent the icon tap started, so the wheel opens with the extras
        // the room gave it.
        LuckyWheelActivity wheel = Robolectric.buildActivity(LuckyWheelActivity.class, next(room)).setup().get();
        // The first tap only brings up the fee dialog; the join goes out from its positive button.
        wheel.findViewById(R.id.turntable_btn).performClick();
        // The fee dialog asks first; its OK sends the join.
        await(() -> wheel.getDialog().isDialogShowing());
        ((AlertDialog) wheel.getDialog().getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The activity the wheel starts after the refused join.
        Intent recharge = next(wheel);
        assertEquals(NewRechargeActivity.class.getName(), recharge.getComponent().getClassName());
        // A balance still at 50 shows the refused join took no coins.
        assertEquals(50, session.backend.coinsOf(session.uid));
    }

}
