package com.minolin.live.ui.widget.dialog;

import static com.minolin.live.LoggedInSession.await;
import static com.minolin.live.room.RoomSteps.seat;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.LiveRoomActivityTest;
import com.minolin.live.room.RoomSteps;
import com.minolin.live.ui.me.user.dialog.StarMarkRuleDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

/**
 * A guest taps the owner's seat: the user card shows the owner, follows, opens a private chat, @-mentions the owner in
 * the chat input, its more-menu's star mark asks for VIP 6 first, and its gift button opens the gift panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class UserInfoDialogTest {

    private LoggedInSession session;
    private LiveRoomActivity room;

    @Before
    public void setUp() throws IOException {
        session = LiveRoomActivityTest.startWithRoom();
    }

    @After
    public void tearDown() {
        session.close();
    }

    private UserInfoDialog openOwnersCard() {
        // The seats let one tap through per half second.
        long now = System.currentTimeMillis();
        await(() -> System.currentTimeMillis() > now + 600);
        seat(room, 0, R.id.avatar).performClick();
        UserInfoDialog[] card = new UserInfoDialog[1];
        await(() -> (card[0] = RoomSteps.find(room.getWindow().getDecorView(), UserInfoDialog.class)) != null
                && "Owner".equals(((TextView) card[0].findViewById(R.id.nick)).getText().toString()));
        return card[0];
    }

    /** Taps the card's button where it shows, inside the window. */
    private static void tap(UserInfoDialog card, int id) {
        assertTrue(RoomSteps.inWindow(card.findViewById(id)));
        card.findViewById(id).performClick();
    }

    @Test
    public void theOwnersCardFollowsChatsMentionsAndGatesTheStarMark() throws InterruptedException {
        RoomSteps.grantMedia();
        room = LiveRoomActivityTest.enterRoom();
        RoomSteps.onTop(room);

        // Only a family's manager manages its members: the user is in no family.
        UserInfoDialog card = openOwnersCard();
        assertFalse(card.findViewById(R.id.tv_member_manage).isShown());
        tap(card, R.id.tv_follow);
        await(() -> session.backend.follows(session.uid, LiveRoomActivityTest.ownerUid));

        tap(openOwnersCard(), R.id.tv_private_msg);
        Intent chat = shadowOf(room).getNextStartedActivity();
        assertNotNull(chat);
        shadowOf(Looper.getMainLooper()).idle();

        tap(openOwnersCard(), R.id.tv_select_he);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((EditText) room.findViewById(R.id.input_edit)).getText().toString().contains("@Owner"));

        tap(openOwnersCard(), R.id.tv_more);
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        RoomSteps.choose(room.getString(R.string.star_mark));
        await(() -> RoomSteps.find(room.getWindow().getDecorView(), StarMarkRuleDialog.class) != null);

        tap(openOwnersCard(), R.id.tv_send_gift);
        await(() -> room.getRoomGiftDialog() != null && room.getRoomGiftDialog().isShow());
    }
}
