/*
 * Makes the session's account a super admin, enters its room and taps the room reward entry in the
 * menu's tools tab, expecting CommonWebViewActivity with WebUrls.ROOM_REWARD as its "url" extra.
 * AvRoomDataManager's reward flag must be set before GameRooms.openRoomMenu is used, and the entry
 * is found by its function type rather than by a fixed position.
 */
package com.minolin.live.room.avroom.widget.dialog;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.urls.WebUrls;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.room.bean.RoomFunctionBean;
import com.minolin.core.room.bean.RoomFunctionEnum;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.LiveRoomActivityTest;
import com.minolin.live.room.games.GameRooms;
import com.minolin.live.ui.web.CommonWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

/** A super admin's room menu holds the room reward entry, which opens the reward page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class RoomRewardMenuTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        session = LiveRoomActivityTest.startWithRoom();
        // The account becomes super admin in setUp, before the room is entered or the menu button
        // is tapped.
        session.backend.makeSuperAdmin(session.uid);
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void theRoomRewardEntryOpensTheRewardPage() throws InterruptedException {
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        // The bottom bar's menu button asks whether the caller rewards rooms before the menu opens.
        room.findViewById(R.id.iv_room_operate).performClick();
        await(() -> AvRoomDataManager.get().showRoomReword);
        Dialog menu = GameRooms.openRoomMenu(room, 3);
        menu.findViewById(R.id.tv_room_tools_tab).performClick();
        // A second of uptime after the tab tap, then a wait until the tools list exists and has
        // laid out children.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> menu.findViewById(R.id.rv_room_tools) != null && ((RecyclerView) menu.findViewById(R.id.rv_room_tools)).getChildCount() > 0);
        RecyclerView tools = menu.findViewById(R.id.rv_room_tools);
        List<RoomFunctionBean> items = ((RoomFunctionAdapter) tools.getAdapter()).getData();
        // Walks the adapter's data to the first ROOM_REWARD item; if none matches, get runs past
        // the end and throws, failing the test.
        int reward = 0;
        while (items.get(reward).getFunctionType() != RoomFunctionEnum.ROOM_REWARD) {
            reward++;
        }
        // The child at the data index is tapped, which lines up with the item when the list is
        // laid out from its first item.
        tools.getChildAt(reward).performClick();
        Intent page = GameRooms.next(room);
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(WebUrls.ROOM_REWARD, page.getStringExtra("url"));
    }
}
