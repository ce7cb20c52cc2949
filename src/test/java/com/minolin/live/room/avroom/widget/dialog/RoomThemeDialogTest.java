package com.minolin.live.room.avroom.widget.dialog;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.room.bean.RoomFunctionEnum;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.RoomSteps;
import com.minolin.live.room.module.roomMicroModule.view.RoomMicroView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** The owner picks a layout of 14 seats in the room's theme dialog and confirms; the room shows them. */
@RunWith(RobolectricTestRunner.class)
public class RoomThemeDialogTest {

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
    public void theOwnerSwitchesTheRoomToMoreSeats() {
        LiveRoomActivity room = RoomSteps.enterOwnRoom(session);
        RoomSteps.menu(room, RoomFunctionEnum.ROOM_MICRO_MODE);
        RecyclerView[] layouts = new RecyclerView[1];
        await(() -> (layouts[0] = (RecyclerView) RoomSteps.findShown(room, R.id.mic_tab_list)) != null
                && layouts[0].getAdapter().getItemCount() == 3);
        layouts[0].scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        layouts[0].findViewHolderForAdapterPosition(2).itemView.performClick();
        RoomSteps.findShown(room, R.id.tv_confirm).performClick();
        RoomSteps.confirm();
        await(() -> Integer.valueOf(15).equals(session.backend.room(session.uid).get("micNum")));
        await(() -> ((RoomMicroView) room.findViewById(R.id.room_micro_view)).getAdapter().getItemCount() == 15);
        assertEquals(15, ((RoomMicroView) room.findViewById(R.id.room_micro_view)).getAdapter().getItemCount());
    }
}
