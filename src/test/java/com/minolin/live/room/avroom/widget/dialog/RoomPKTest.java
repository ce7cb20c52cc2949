/*
 * Drives the owner's team PK from the room menu to its result, and holds the steps that the other
 * PK tests reuse. openPk opens the menu and taps the PK entry only once it is listed. startTeamPk
 * goes through openPk, walks the panel's time page, next page and start, then starts the round
 * from the RoomPKView in the seat area. The test then ends the round on the backend, waits for the
 * client's round status, lets the countdown run and expects a RoomPKResultDialog, reading the
 * winner team from the client's PK info.
 */
package com.minolin.live.room.avroom.widget.dialog;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.bean.RoomFunctionBean;
import com.minolin.core.room.bean.RoomFunctionEnum;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.RoomSteps;
import com.minolin.live.room.module.roomMicroModule.view.PKBarView;
import com.minolin.live.room.module.roomMicroModule.view.RoomPKView;
import com.minolin.live.ui.home.fragment.HomeLists;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

/** The owner's team PK from the room's menu: started, the PK bar shown, and its result at the end. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class RoomPKTest {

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
    public void theOwnerStartsATeamPkFromTheMenuAndItsResultShowsAtTheEnd() {
        LiveRoomActivity room = RoomSteps.enterOwnRoom(session);
        startTeamPk(room, false);
        PKBarView bar = RoomSteps.find(room.findViewById(R.id.room_micro_view), PKBarView.class);
        assertEquals(true, bar.isShown());
        // The backend records the basic mode's team size of 2 for the room.
        assertEquals(2, session.backend.room(session.uid).get("pkTeamSize"));

        // The round is ended on the backend directly; the client learns of it through its PK info,
        // which is polled next.
        session.backend.endPkRound(session.uid);
        await(() -> AvRoomDataManager.get().getPkInfo().getRoundInfoDTO().getRoundStatus() == 1);
        // The result shows while the round's last 15 seconds are counted down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        await(() -> RoomSteps.find(room.getWindow().getDecorView(), RoomPKResultDialog.class) != null);
        // The winner team is read from the client's PK info after the dialog shows, not from the
        // dialog.
        assertEquals(3, AvRoomDataManager.get().getPkInfo().getRoundInfoDTO().getWinnerTeam());
    }

    /** Opens the room menu's PK entry (team or cross-room), listed once the server named the PK games. */
    static void openPk(LiveRoomActivity room, RoomFunctionEnum pk) {
        RoomSteps.onTop(room);
        room.findViewById(R.id.iv_room_operate).performClick();
        // The PK entry is listed only once the server has named the PK games, so the wait checks
        // that the dialog's list holds the wanted function type, not only that the dialog is
        // showing.
        await(() -> ShadowDialog.getLatestDialog() instanceof RoomFunctionDialog && ShadowDialog.getLatestDialog().isShowing()
                && listed(((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_party_function)), pk));
        RoomSteps.entry(pk);
    }

    /**
     * Scans the adapter's data, casting each item to RoomFunctionBean and comparing the enum by
     * identity; an empty list gives false.
     */
    private static boolean listed(RecyclerView party, RoomFunctionEnum pk) {
        for (Object item : ((BaseQuickAdapter<?, ?>) party.getAdapter()).getData()) {
            if (((RoomFunctionBean) item).getFunctionType() == pk) {
                return true;
            }
        }
        return false;
    }

    /** Opens a team PK (battle mode or the basic one, its default time and teams) and starts it from the PK's panel. */
    static void startTeamPk(LiveRoomActivity room, boolean battle) {
        openPk(room, RoomFunctionEnum.ROOM_TEAM_PK);
        // The time page counts as ready once tv_time_2 reads a text starting with "10", the page
        // on which "10mins" is tapped next.
        await(() -> room.findViewById(R.id.tv_time_2) != null
                && ((TextView) room.findViewById(R.id.tv_time_2)).getText().toString().startsWith("10"));
        if (battle) {
            // Battle mode is tapped only when asked for; otherwise the basic mode stays.
            room.findViewById(R.id.fl_battle_mode).performClick();
        }
        // The parent of cl_pk is the view that the text taps search for "10mins", next and start.
        View page = (View) room.findViewById(R.id.cl_pk).getParent();
        HomeLists.tap(page, "10mins");
        HomeLists.tap(page, room.getString(R.string.pk_next));
        // A second of uptime passes before start, as the single-click buttons let one tap through
        // per half second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        HomeLists.tap(page, room.getString(R.string.start));
        RoomPKView[] pk = new RoomPKView[1];
        // The round can start only when three things hold: the client knows it is in a team PK, a
        // RoomPKView is in the seat area, and that view's start button shows.
        await(() -> AvRoomDataManager.get().isInTeamPk()
                && (pk[0] = RoomSteps.find(room.findViewById(R.id.room_micro_view), RoomPKView.class)) != null
                && pk[0].findViewById(R.id.btn_start).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pk[0].findViewById(R.id.btn_start).performClick();
        // Waits for pkStatus to read 1 and the start button to hide before the PK is used.
        await(() -> AvRoomDataManager.get().getPkInfo().getPkStatus() == 1 && !pk[0].findViewById(R.id.btn_start).isShown());
    }
}
