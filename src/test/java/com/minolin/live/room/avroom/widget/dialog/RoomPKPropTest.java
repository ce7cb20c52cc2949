/*
 * Plays a team PK in battle mode and sends the red team a prop twice: first with no coins, then
 * with 100. The guest takes seat 0 so that the red team has a receiver besides the owner, and
 * RoomPKTest.startTeamPk(room, true) starts the battle. The first send fails with a toast, and the
 * recharge button starts NewRechargeActivity. After the backend credits the owner, the same send
 * raises the red team's score to 10 and leaves 90 coins. The red bar's rank then lists the owner
 * alone, with a total of 10.
 */
package com.minolin.live.room.avroom.widget.dialog;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.pk.bean.PKRankInfo;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.RoomSteps;
import com.minolin.live.ui.me.wallet.activity.NewRechargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;

/** A battle's prop, paid in coins (2103 leads to recharge), adds to its team and puts its giver first in the team's rank. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class RoomPKPropTest {

    /**
     * Logged in as "Owner", the nick that the rank's single entry must carry at the end.
     */
    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        session = new LoggedInSession("Owner");
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void aPropIsPaidInCoinsAndItsGiverLeadsTheTeamsRank() {
        session.backend.openRoom(session.uid, "My room");
        // The guest is in the room before the owner enters, so the guest can take a seat once the
        // PK has started.
        long guest = session.backend.addAccount("500000031", "secret31", "Guest", "guest.png");
        session.backend.enterRoomAs(guest, session.uid);
        LiveRoomActivity room = RoomSteps.enterOwnRoom(session);
        RoomPKTest.startTeamPk(room, true);
        // The PK's seats start empty: the guest takes the red team's second seat.
        assertEquals(200, session.backend.callAs(guest, "/room/live/mic/upMic", Map.of("roomUid", String.valueOf(session.uid), "position", "0")));
        await(() -> AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(0).mChatRoomMember != null);
        // The red team's support button opens its props; its seats but the owner's (the guest's) receive the first.
        room.findViewById(R.id.btn_red_team).performClick();
        RecyclerView[] props = new RecyclerView[1];
        // Both lists must be filled before any tap, as the taps that follow act on what they hold.
        await(() -> (props[0] = room.findViewById(R.id.prop_list_view)) != null && props[0].getAdapter().getItemCount() == 2
                && ((RecyclerView) room.findViewById(R.id.avatar_list)).getAdapter().getItemCount() == 1);
        // The all-receivers toggle, then a send with no coins on the account, which ends in the
        // "not enough coins" toast.
        room.findViewById(R.id.tv_gift_all).performClick();
        room.findViewById(R.id.btn_send).performClick();
        await(() -> "not enough coins".equals(LoggedInSession.latestToast()));
        room.findViewById(R.id.btn_recharge).performClick();
        // Robolectric records the started intent instead of launching it, so the recharge target
        // is read from it.
        Intent next = shadowOf(room).getNextStartedActivity();
        assertEquals(NewRechargeActivity.class.getName(), next.getComponent().getClassName());

        // With 100 coins credited, the send costs what the 90 left show: 100 − 90 = 10, the same
        // as the red team's 10 points.
        session.backend.addGold(session.uid, 100);
        // Idling a second of uptime lets the send button take a second tap, as the room's buttons
        // let one tap through per half second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        room.findViewById(R.id.btn_send).performClick();
        await(() -> AvRoomDataManager.get().getPkInfo().getRoundInfoDTO().getRedTeam().getPkScore() == 10);
        assertEquals(90, session.backend.coinsOf(session.uid));
        // The prop panel is closed, and a second passes, before the red bar is tapped to open the
        // rank.
        room.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        room.findViewById(R.id.red_bar).performClick();
        RecyclerView[] ranks = new RecyclerView[1];
        await(() -> (ranks[0] = room.findViewById(R.id.pk_rank_list)) != null && ranks[0].getAdapter().getItemCount() == 1);
        // The rank's adapter is a BaseQuickAdapter, and its single data item is read as PKRankInfo
        // for nick and total.
        PKRankInfo first = (PKRankInfo) ((BaseQuickAdapter<?, ?>) ranks[0].getAdapter()).getData().get(0);
        assertEquals("Owner", first.getNick());
        assertEquals(10.0, first.getTotal(), 0);
    }
}
