package com.minolin.live.room.avroom.widget.dialog;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.room.RoomSteps.seat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.bean.RoomFunctionEnum;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.LiveRoomActivityTest;
import com.minolin.live.room.RoomSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;

/**
 * In a room whose owner asks for applications, a tap on a seat applies, and the owner's agreement seats the user. An
 * owner asks for them from the room's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomMicApplyDialogTest {

    private LoggedInSession session;
    private long owner;

    @Before
    public void setUp() throws IOException {
        session = LiveRoomActivityTest.startWithRoom();
        owner = LiveRoomActivityTest.ownerUid;
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void inApplyModeTheUserAppliesAndTheOwnersAgreementSeatsIt() throws InterruptedException {
        session.backend.room(owner).put("takeMic", 3);
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        seat(room, 2, R.id.up_image).performClick();
        // The seat asks for an application: the apply dialog's confirm sends it.
        await(() -> okOfApplyDialog(room) != null);
        assertFalse(AvRoomDataManager.get().isOnMic(session.uid));
        // The dialog's buttons let one tap through per half second of uptime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        okOfApplyDialog(room).performClick();
        await(() -> AvRoomDataManager.get().getRoomInfo().isHasApplyMic());

        Map<String, String> agree = Map.of("applyNo", "1", "operType", "agree");
        assertEquals(200, session.backend.callAs(owner, "/room/live/mic/handle/apply", agree));
        await(() -> AvRoomDataManager.get().isOnMic(session.uid));
        // The agreement's notice, on the room's socket apart from the seat's message, clears the application.
        await(() -> !AvRoomDataManager.get().getRoomInfo().isHasApplyMic());
    }

    @Test
    @Config(qualifiers = "w400dp-h900dp")
    public void theOwnerAsksForApplicationsFromTheMicApplicationDialogAndOpensThemFromTheApplyEntry() {
        LiveRoomActivity room = RoomSteps.enterOwnRoom(session);
        RoomSteps.menu(room, RoomFunctionEnum.ROOM_MIC_MANAGE);
        RoomMicManageDialog[] dialog = new RoomMicManageDialog[1];
        RadioButton[] apply = new RadioButton[1];
        await(() -> (dialog[0] = RoomSteps.findShown(room, RoomMicManageDialog.class)) != null
                && (apply[0] = RoomSteps.findWith(dialog[0], RadioButton.class, "Apply to take a seat")) != null);
        apply[0].performClick();
        // The dialog's buttons let one tap through per half second of uptime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog[0].findViewById(R.id.btn_ok).performClick();
        await(() -> Integer.valueOf(3).equals(session.backend.room(session.uid).get("takeMic")));
        // An application waits: the room's apply entry shows and opens the applications.
        long guest = session.backend.addAccount("500000006", "secret6", "Applicant", "");
        session.backend.enterRoomAs(guest, session.uid);
        assertEquals(200, session.backend.callAs(guest, "/room/live/mic/apply",
                Map.of("roomId", String.valueOf(AvRoomDataManager.get().getCurRoomId()), "operType", "apply")));
        RoomSteps.tapText(room.getWindow().getDecorView(), room.getString(R.string.apply));
        await(() -> room.findViewById(R.id.apply_list_view) != null
                && ((RecyclerView) room.findViewById(R.id.apply_list_view)).getAdapter().getItemCount() > 0);
    }

    private static View okOfApplyDialog(LiveRoomActivity room) {
        return room.getWindow().getDecorView().findViewById(R.id.btn_ok);
    }
}
