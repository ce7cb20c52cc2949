package com.minolin.live.room.avroom.widget.dialog;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.LiveRoomActivityTest;
import com.minolin.live.room.RoomSteps;
import com.minolin.live.room.games.GameRooms;
import com.minolin.live.ui.home.fragment.HomeLists;
import com.minolin.live.ui.me.wallet.activity.NewRechargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.Duration;

/** Lucky bags sent from the room menu (coins, then gifts) are paid, show in the room's sidebar, are grabbed from there one after the other and listed in the panel's record; a bag beyond the coins opens recharge. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class RoomLuckyBagDialogTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        session = LiveRoomActivityTest.startWithRoom();
        session.backend.addGold(session.uid, 250);
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void bagsAreSentGrabbedFromTheSidebarInTurnAndRecordedAndOneBeyondTheCoinsOpensRecharge() throws InterruptedException {
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        Dialog menu = openLuckyBag(room);
        // The first choices: 100 coins in five shares, open at once. (The send button lets one tap through per half second.)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        room.findViewById(R.id.btn_send).performClick();
        await(() -> session.backend.coinsOf(session.uid) == 150);
        // Then a gift bag from the gift tab: five of its first gift (20 coins each); the sidebar counts two bags.
        menu = openLuckyBag(room);
        View giftTab = RoomSteps.withText(room.findViewById(R.id.tab_indicator), "Gift lucky bag");
        ((View) giftTab.getParent()).performClick();
        await(() -> ((TextView) room.findViewById(R.id.tv_blessing)).getText().toString().contains("gift"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        room.findViewById(R.id.btn_send).performClick();
        await(() -> room.findViewById(R.id.fl_lucky_bag).isShown()
                && "2".equals(((TextView) room.findViewById(R.id.tv_lucky_bag_num)).getText().toString()));
        room.findViewById(R.id.fl_lucky_bag).performClick();
        Dialog countdown = GameRooms.dialogAfter(menu);
        await(() -> countdown.findViewById(R.id.btn_open).isEnabled());
        countdown.findViewById(R.id.btn_open).performClick();
        Dialog result = GameRooms.dialogAfter(countdown);
        long got = Long.parseLong(((TextView) result.findViewById(R.id.tv_gold)).getText().toString());
        assertEquals(50 + got, session.backend.coinsOf(session.uid));
        HomeLists.tap(result.getWindow().getDecorView(), "Got it");
        shadowOf(Looper.getMainLooper()).idle();
        // The sidebar now offers the gift bag, its picture seen with one bag left: opened, its result shows the gift won.
        RoomSteps.tapPicture(room.getWindow().getDecorView(), R.drawable.icon_lucky_bag);
        Dialog giftBag = GameRooms.dialogAfter(result);
        await(() -> giftBag.findViewById(R.id.ll_gift).isShown() && giftBag.findViewById(R.id.btn_open).isEnabled());
        giftBag.findViewById(R.id.btn_open).performClick();
        Dialog giftResult = GameRooms.dialogAfter(giftBag);
        await(() -> giftResult.findViewById(R.id.ll_gift).isShown() && giftResult.findViewById(R.id.tv_congratulation).isShown());
        HomeLists.tap(giftResult.getWindow().getDecorView(), "Got it");
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> !room.findViewById(R.id.fl_lucky_bag).isShown());
        // A bag of 100 more than is left: refused, and recharge opens.
        session.backend.addGold(session.uid, -got);
        openLuckyBag(room);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        room.findViewById(R.id.btn_send).performClick();
        assertEquals(NewRechargeActivity.class.getName(), GameRooms.next(room).getComponent().getClassName());
        // The panel's record lists the room's bags: the two sent above.
        ImageView history = room.findViewById(R.id.iv_history);
        assertTrue(history.isShown() && history.getWidth() > 0 && history.getHeight() > 0 && history.getDrawable() != null);
        history.performClick();
        await(() -> {
            RecyclerView records = room.findViewById(R.id.record_list_view);
            return records != null && records.isShown() && records.getAdapter().getItemCount() == 2;
        });
    }

    /** Opens the lucky bag panel from the room menu's party entries (the event, then the lucky bag), once its choices are loaded. */
    private static Dialog openLuckyBag(LiveRoomActivity room) {
        Dialog menu = GameRooms.openRoomMenu(room, 3);
        RecyclerView party = menu.findViewById(R.id.rv_party_function);
        await(() -> party.getChildCount() > 1);
        party.getChildAt(1).performClick();
        await(() -> room.findViewById(R.id.btn_send) != null && room.findViewById(R.id.btn_send).isShown()
                && "5".equals(((TextView) room.findViewById(R.id.tv_number)).getText().toString()));
        return menu;
    }
}
