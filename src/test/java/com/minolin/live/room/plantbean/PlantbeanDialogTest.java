package com.minolin.live.room.plantbean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.LiveRoomActivityTest;
import com.minolin.live.room.games.GameRooms;
import com.minolin.live.room.plantbean.activity.PlantbeanAchieveActivity;
import com.minolin.live.ui.home.fragment.HomeLists;
import com.minolin.live.ui.me.wallet.activity.NewRechargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

/** Planting beans from the room's games grid: ten plants are paid and their prizes shown; the achievements count them and pay the first tier; plants the coins don't cover open recharge. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class PlantbeanDialogTest {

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
    public void tenPlantsArePaidShownAndCountedTowardsTheAchievements() throws InterruptedException {
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        Dialog beans = GameRooms.openGame(room, 1);
        RecyclerView times = beans.findViewById(R.id.times_list);
        // The grow animation is turned off (its art is not here), so the prizes show at once.
        HomeLists.tap(beans.getWindow().getDecorView(), room.getString(R.string.label_plant_bean_effects_off));
        // The counts are laid out 50, 100, 1, 10.
        times.getChildAt(3).performClick();
        Dialog result = GameRooms.dialogAfter(beans);
        assertTrue(((RecyclerView) result.findViewById(R.id.prize_list)).getAdapter().getItemCount() > 0);
        assertEquals(300, session.backend.coinsOf(session.uid));
        assertEquals("300", ((TextView) beans.findViewById(R.id.tv_coin)).getText().toString());
        result.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Ten plants reach the first achievement, whose prize (a heart) joins the ten prizes in the backpack.
        beans.findViewById(R.id.btn_achieve).performClick();
        PlantbeanAchieveActivity achieve = Robolectric.buildActivity(PlantbeanAchieveActivity.class, GameRooms.next(room)).setup().get();
        LoggedInSession.await(() -> "x10".equals(((TextView) achieve.findViewById(R.id.tv_total_times)).getText().toString()));
        int kept = 0;
        for (int id = 9101; id <= 9105; id++) {
            kept += session.backend.backpackNum(session.uid, id);
        }
        assertEquals(11, kept);
        // A hundred plants cost more than is left: the server refuses and the dialog opens recharge.
        times.getChildAt(1).performClick();
        assertEquals(NewRechargeActivity.class.getName(), GameRooms.next(room).getComponent().getClassName());
        assertEquals(300, session.backend.coinsOf(session.uid));
    }
}
