package com.minolin.live.room.luckywheel;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.room.games.GameRooms.next;
import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.LiveRoomActivityTest;
import com.minolin.live.room.luckywheel.activity.LuckyWheelActivity;
import com.minolin.live.room.luckywheel.activity.LuckyWheelFeeActivity;
import com.minolin.live.room.luckywheel.activity.LuckyWheelResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

/** The lucky wheel of a room, opened from the room as its games menu does, played against the stand-in's wheel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class LuckyWheelTest {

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
    public void creatorOpensAWheelAnotherJoinsAndTheLastOneLeftWinsThePot() throws InterruptedException {
        // The guest hosts a room of its own and opens the wheel there at the second fee, joining it.
        session.backend.openRoom(session.uid, "Wheel night");
        session.backend.addGold(session.uid, 1000);
        long player = session.backend.addAccount("500000005", "secret5", "Player", "");
        session.backend.addGold(player, 1000);
        LiveRoomActivityTest.ownerUid = session.uid;
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        LuckyWheelFeeActivity.start(room);
        LuckyWheelFeeActivity fee = Robolectric.buildActivity(LuckyWheelFeeActivity.class, next(room)).setup().get();
        RecyclerView fees = fee.findViewById(R.id.fee_list);
        await(() -> fees.getChildCount() == 4);
        fees.getChildAt(1).performClick();
        ((CheckBox) fee.findViewById(R.id.cb_check_join)).setChecked(true);
        fee.findViewById(R.id.btn_play).performClick();
        // The room hears that the wheel opened: the fee screen hands over to the wheel.
        LuckyWheelActivity wheel = Robolectric.buildActivity(LuckyWheelActivity.class, next(fee)).setup().get();
        assertEquals(500, session.backend.coinsOf(session.uid));
        assertEquals(200, session.backend.joinWheel(player, session.uid));
        await(() -> ((TextView) wheel.findViewById(R.id.tv_total_fee)).getText().toString().equals("1000"));
        wheel.findViewById(R.id.turntable_btn).performClick();
        // The first to join is out first; the result screen then shows the winner and the pot's 80 %.
        LuckyWheelResultActivity result = Robolectric.buildActivity(LuckyWheelResultActivity.class, next(wheel)).setup().get();
        assertEquals("Guest", ((TextView) result.findViewById(R.id.tv_loser_nick)).getText().toString());
        await(() -> ((TextView) result.findViewById(R.id.tv_winner_nick)).getText().toString().equals("Player"));
        assertEquals("800", ((TextView) result.findViewById(R.id.tv_coin)).getText().toString());
        await(() -> session.backend.coinsOf(player) == 1300);
    }
}
