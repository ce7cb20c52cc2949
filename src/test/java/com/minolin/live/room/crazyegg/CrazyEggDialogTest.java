package com.minolin.live.room.crazyegg;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.LiveRoomActivityTest;
import com.minolin.live.room.games.GameRooms;
import com.minolin.live.ui.me.wallet.activity.NewRechargeActivity;
import com.tencent.qgame.animplayer.AnimView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

/** Smashing eggs from the room's games grid: ten smashes of the silver egg are paid, their prizes shown, kept in the backpack, the record and the board; one smash plays, then the egg takes the next; smashes the coins don't cover open recharge. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class CrazyEggDialogTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        session = LiveRoomActivityTest.startWithRoom();
        session.backend.addGold(session.uid, 500);
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void tenSmashesArePaidAndTheirPrizesShownAndRecordedThenOneSmashAndAnother() throws InterruptedException {
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        Dialog eggs = GameRooms.openGame(room, 0);
        eggs.findViewById(R.id.ll_ten_time).performClick();
        // The prizes of several smashes show in the result dialog once the smash has played.
        Dialog result = GameRooms.dialogAfter(eggs);
        RecyclerView prizes = result.findViewById(R.id.prize_list);
        assertEquals(300, session.backend.coinsOf(session.uid));
        assertEquals("300", ((TextView) eggs.findViewById(R.id.tv_coin)).getText().toString());
        int kept = 0;
        for (int id = 9101; id <= 9105; id++) {
            kept += session.backend.backpackNum(session.uid, id);
        }
        assertEquals(10, kept);
        assertTrue(prizes.getAdapter().getItemCount() > 0);
        // The result names the egg and how many smashes it shows.
        assertEquals("Silver egg 10x", ((TextView) result.findViewById(R.id.tv_times)).getText().toString());
        result.findViewById(R.id.btn_ok).performClick();
        // The record lists what was won.
        eggs.findViewById(R.id.btn_record).performClick();
        Dialog record = GameRooms.dialogAfter(result);
        await(() -> ((RecyclerView) record.findViewById(R.id.record_list)).getAdapter().getItemCount() == prizes.getAdapter().getItemCount());
        record.findViewById(R.id.btn_close).performClick();
        // The board ranks the smasher by what it won.
        eggs.findViewById(R.id.btn_rank).performClick();
        Dialog rank = GameRooms.dialogAfter(record);
        await(() -> "Guest".equals(((TextView) rank.findViewById(R.id.tv_nick_1)).getText().toString()));
        rank.findViewById(R.id.btn_close).performClick();
        // One click per turn of the main loop, as taps come.
        shadowOf(Looper.getMainLooper()).idle();
        // One smash is paid and plays; once it has played and the hammer is back, the egg takes the next smash.
        TextView balance = eggs.findViewById(R.id.tv_coin);
        View hammer = eggs.findViewById(R.id.iv_hammer);
        AnimView smash = eggs.findViewById(R.id.egg_animview);
        eggs.findViewById(R.id.ll_one_time).performClick();
        await(() -> "280".equals(balance.getText().toString()));
        await(() -> !smash.isRunning() && hammer.getVisibility() == View.VISIBLE);
        eggs.findViewById(R.id.ll_one_time).performClick();
        await(() -> "260".equals(balance.getText().toString()));
        // A hundred smashes cost more than is left: the server refuses and the egg opens recharge.
        eggs.findViewById(R.id.ll_hundred_time).performClick();
        assertEquals(NewRechargeActivity.class.getName(), GameRooms.next(room).getComponent().getClassName());
        assertEquals(260, session.backend.coinsOf(session.uid));
    }
}
