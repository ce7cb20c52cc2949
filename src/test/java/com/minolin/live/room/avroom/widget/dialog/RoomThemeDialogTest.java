package com.minolin.live.room.avroom.widget.dialog;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.manager.AvRoomDataManager;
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
import org.robolectric.annotation.Config;

import java.io.IOException;

/** The owner picks a layout of 14 seats, or another theme with its background, in the room's theme dialog and confirms; the room shows them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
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
        openAndTap(room, R.id.mic_tab_list, 2);
        RoomSteps.findShown(room, R.id.tv_confirm).performClick();
        RoomSteps.confirm();
        await(() -> Integer.valueOf(15).equals(session.backend.room(session.uid).get("micNum")));
        await(() -> ((RoomMicroView) room.findViewById(R.id.room_micro_view)).getAdapter().getItemCount() == 15);
        assertEquals(15, ((RoomMicroView) room.findViewById(R.id.room_micro_view)).getAdapter().getItemCount());
    }

    @Test
    public void theOwnerPicksAnotherThemeWithItsBackground() {
        LiveRoomActivity room = RoomSteps.enterOwnRoom(session);
        openAndTap(room, R.id.tab_list, 1);
        // The theme's own layouts and background show, its first ones chosen.
        await(() -> ((RecyclerView) RoomSteps.findShown(room, R.id.mic_tab_list)).getAdapter().getItemCount() == 2
                && ((RecyclerView) RoomSteps.findShown(room, R.id.bg_list)).getAdapter().getItemCount() == 1);
        RoomSteps.findShown(room, R.id.tv_confirm).performClick();
        RoomSteps.confirm();
        await(() -> AvRoomDataManager.get().getRoomInfo().getThemeId() == 7);
        assertTrue(AvRoomDataManager.get().getRoomInfo().getDefBackpic().endsWith("/theme-7.png"));
        // The room's background shows a picture over the whole room.
        ImageView background = room.findViewById(R.id.iv_room_bg);
        await(() -> background.isShown() && background.getDrawable() != null);
        View whole = room.findViewById(R.id.rl_group);
        assertEquals(whole.getWidth() + "x" + whole.getHeight(), background.getWidth() + "x" + background.getHeight());
        assertTrue(whole.getHeight() > 0);
        await(() -> ((RoomMicroView) room.findViewById(R.id.room_micro_view)).getAdapter().getItemCount() == 9);
    }

    /**
     * Opens the theme dialog from the room's menu and taps the item at position of its list of the id, once the list
     * holds three and the room's theme shows its three layouts and its backgrounds (a tap before would race their answers).
     */
    private static void openAndTap(LiveRoomActivity room, int listId, int position) {
        RoomSteps.menu(room, RoomFunctionEnum.ROOM_MICRO_MODE);
        RecyclerView[] list = new RecyclerView[1];
        await(() -> (list[0] = (RecyclerView) RoomSteps.findShown(room, listId)) != null && list[0].getAdapter().getItemCount() == 3
                && ((RecyclerView) RoomSteps.findShown(room, R.id.mic_tab_list)).getAdapter().getItemCount() == 3
                && ((RecyclerView) RoomSteps.findShown(room, R.id.bg_list)).getAdapter().getItemCount() >= 1);
        list[0].scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list[0].findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
