/*
 * Robolectric tests of the owner's room menu. Each test enters the owner's own room and opens
 * entries through RoomSteps.menu. Results are checked in the client's room data, the backend's
 * room record, the local chat-room message store, the room's operation log and the stored effect
 * preferences. The first test closes the public chat and checks that no "null" row appears. The
 * second clears the chat and the charm and reads the log. The third turns the gift and car effects
 * off.
 */
package com.minolin.live.room.avroom.widget.dialog;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.im.custom.bean.RoomHtmlTextAttachment;
import com.minolin.core.manager.AvRoomDataManager;
import com.minolin.core.manager.NIMNetEaseManager;
import com.minolin.core.room.bean.RoomFunctionEnum;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.RoomSteps;
import com.minolin.framework.util.util.SpUtils;
import com.netease.nimlib.LocalIM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

/**
 * The owner's room menu opens from the toolbar with the owner's entries; its public chat switch closes the chat (no "null"
 * row shows), as the operation log then reads.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomFunctionDialogTest {

    /**
     * The owner's session, created per test and closed in tearDown.
     */
    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        // The logged-in user owns the room, so the menu shows the owner's entries.
        session = new LoggedInSession("Owner");
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void theOwnersPublicChatSwitchClosesTheChat() {
        LiveRoomActivity room = RoomSteps.enterOwnRoom(session);
        View chat = room.findViewById(R.id.room_public_chat_view);
        // Waits for the first-entry tips, so the chat is filled before the switch changes it and
        // the "null" check below has rows to look at.
        await(() -> RoomSteps.withText(chat, room.getString(R.string.chat_msg_room_first_enter_tips)) != null);
        RoomSteps.menu(room, RoomFunctionEnum.ROOM_PUBLIC_ENABLE);
        // Both the client's room info and the backend record must show the switch at 1.
        await(() -> AvRoomDataManager.get().getRoomInfo().getPublicChatSwitch() == 1);
        assertEquals(1, session.backend.room(session.uid).get("publicChatSwitch"));
        // Closes the menu dialog so it does not cover the chat.
        ShadowDialog.getLatestDialog().dismiss();
        // Runs a second of posted main-looper work so any row the switch adds to the chat is drawn
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(RoomSteps.withText(chat, "null"));
        // The room's operation log reads what was done.
        RoomSteps.menu(room, RoomFunctionEnum.ROOM_RECORD);
        // The log list is searched only once it is shown, and the test waits until the closing
        // appears in it.
        await(() -> RoomSteps.findShown(room, R.id.record_list_view) != null
                && RoomSteps.withText(RoomSteps.findShown(room, R.id.record_list_view), "Owner: closed the public chat") != null);
    }

    @Test
    public void theOwnerClearsTheChatAndTheCharmAndReadsItInTheLog() {
        LiveRoomActivity room = RoomSteps.enterOwnRoom(session);
        RoomSteps.menu(room, RoomFunctionEnum.ROOM_CLEAN_PUBLIC);
        // The local message store is keyed by the room id in text.
        String roomId = String.valueOf(AvRoomDataManager.get().getCurRoomId());
        // Waits for the message the clear action posts into the room, recognized by its
        // attachment's second value, 100001.
        await(() -> LocalIM.room(roomId).messages.stream().anyMatch(m -> m.getAttachment() instanceof RoomHtmlTextAttachment
                && ((RoomHtmlTextAttachment) m.getAttachment()).getSecond() == 100001));
        // After the clear, the manager's message list holds exactly one message.
        await(() -> NIMNetEaseManager.get().messages.size() == 1);
        ShadowDialog.getLatestDialog().dismiss();

        RoomSteps.menu(room, RoomFunctionEnum.ROOM_CLEAN_CHARM);
        // Clearing the charm needs a confirmation before it runs.
        RoomSteps.confirm();
        RoomSteps.menu(room, RoomFunctionEnum.ROOM_RECORD);
        RecyclerView[] log = new RecyclerView[1];
        // The log loads asynchronously, so the test waits for at least one row.
        await(() -> (log[0] = (RecyclerView) RoomSteps.findShown(room, R.id.record_list_view)) != null
                && log[0].getAdapter().getItemCount() > 0);
        // Exactly one record is expected, so the clearing of the chat adds no entry to this log.
        assertEquals(1, ((com.minolin.live.room.widget.dialog.RoomRecordDialog.RoomRecordAdapter) log[0].getAdapter()).getData().size());
        // Lays out the rows so the first view holder exists.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Owner: clear charm", ((TextView) log[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void theEffectSwitchesTurnTheGiftAndCarEffectsOff() {
        LiveRoomActivity room = RoomSteps.enterOwnRoom(session);
        RoomSteps.menu(room, RoomFunctionEnum.ROOM_EFFECT);
        // Each entry toggles its effect at once. Reading with a default of true means false can
        // only come from a stored value.
        RoomSteps.entry(RoomFunctionEnum.ROOM_EFFECT_GIFT);
        assertEquals(false, SpUtils.getSpValue(room, "effect_gift_open", true));
        RoomSteps.entry(RoomFunctionEnum.ROOM_EFFECT_CAR);
        assertEquals(false, SpUtils.getSpValue(room, "effect_car_open", true));
    }
}
