package com.minolin.live.room.avroom.widget.dialog;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.im.custom.bean.ProtobufGiftAttachment;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.LiveRoomActivityTest;
import com.netease.nimlib.LocalIM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.Duration;

/**
 * A gift chosen in the room's gift panel goes to the owner on the mic: the sender pays, the owner is credited, the room
 * hears of it, and the coins given move the panel's level bar; the panel's gifts lie inside the window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class RoomGiftDialogTest {

    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        session = LiveRoomActivityTest.startWithRoom();
        session.backend.addGift(7, "Rose", 2, 10);
        session.backend.addGold(session.uid, 100);
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void sentGiftChargesTheSenderAndCreditsTheOwnerOnTheMic() throws InterruptedException {
        LiveRoomActivity room = LiveRoomActivityTest.enterRoom();
        RoomGiftDialog dialog = sendFirstGift(room);
        await(() -> "90".equals(((TextView) dialog.findViewById(R.id.text_gold)).getText().toString()));
        assertEquals(10, session.backend.diamondNum(LiveRoomActivityTest.ownerUid));
        String roomId = String.valueOf(AvRoomDataManager.get().getRoomInfo().getRoomId());
        await(() -> LocalIM.room(roomId).messages.stream().anyMatch(m -> m.getAttachment() instanceof ProtobufGiftAttachment));
        // The level bar moves along its track, which spans the panel.
        await(() -> dialog.findViewById(R.id.exp_prog).getWidth() > 0);
        assertTrue(dialog.findViewById(R.id.fl_exp).getWidth() > dialog.findViewById(R.id.view_pager).getWidth() / 2);
        // The first row of gifts ends inside the window.
        View gift = ((RecyclerView) dialog.findViewById(R.id.recycler_view)).getChildAt(0);
        int[] at = new int[2];
        gift.getLocationOnScreen(at);
        assertTrue(at[1] + gift.getHeight() <= room.getWindow().getDecorView().getHeight());
    }

    /** Opens the gift panel from the room's bottom bar, where the owner on the mic is the one recipient, and sends its first gift. */
    public static RoomGiftDialog sendFirstGift(LiveRoomActivity room) {
        room.findViewById(R.id.icon_room_send_gift).performClick();
        await(() -> room.getRoomGiftDialog() != null && ((RecyclerView) room.getRoomGiftDialog().findViewById(R.id.recycler_view)).getChildCount() > 0);
        RoomGiftDialog dialog = room.getRoomGiftDialog();
        assertEquals(1, ((RecyclerView) dialog.findViewById(R.id.avatar_list)).getAdapter().getItemCount());
        ((RecyclerView) dialog.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // The send button lets one tap through per half second of uptime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.findViewById(R.id.btn_send).performClick();
        return dialog;
    }
}
